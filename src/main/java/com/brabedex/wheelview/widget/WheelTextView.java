/*
 * Adds no behaviour to TextView; the type lets NumericWheelAdapter tell its own rows apart when
 * reusing a view.
 */
package com.brabedex.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One text row of a wheel, as NumericWheelAdapter makes them.
 */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}

	public WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
