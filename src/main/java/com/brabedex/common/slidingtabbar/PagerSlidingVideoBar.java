/*
 * All three constructors chain into the three-argument one, so setShouldExpand(true) runs however
 * the bar is built, from code or from an XML layout.
 */
package com.brabedex.common.slidingtabbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab bar of the video screen: its few fixed tabs share the whole width.
 */
public class PagerSlidingVideoBar extends PagerSlidingTabBar {

	public PagerSlidingVideoBar(Context context) {
		this(context, null);
	}

	public PagerSlidingVideoBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingVideoBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setShouldExpand(true);
	}
}
