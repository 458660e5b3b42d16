package com.custom.vg.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of the hot-group row on the group main screen. GroupMainActivity only finds it;
 * it lays out its children as a LinearLayout does.
 */
public class CustomListView extends LinearLayout {

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
