/*
 * View holder for one SquareAdapter row, created with a reference back to the adapter and kept as
 * the row view's tag.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SquareViewHolder {

	final SquareAdapter adapter;
	RelativeLayout container;
	LinearLayout contentLayout;
	ImageView iconView;
	TextView titleText;
	
	public SquareViewHolder(SquareAdapter adapter) {
		this.adapter = adapter;
	}
}
