/*
 * ImageView subclass that adds no behaviour beyond its constructors and a table of sign pairs.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TransitionImageView extends ImageView {
	

	/**
	 * Four x/y sign pairs in the order (+,+), (+,-), (-,-), (-,+).
	 */
	private int [][] directions = {{1,1},{1,-1},{-1,-1},{-1,1}};
	public TransitionImageView(Context context) {
		super(context);
	}

	public TransitionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransitionImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

}
