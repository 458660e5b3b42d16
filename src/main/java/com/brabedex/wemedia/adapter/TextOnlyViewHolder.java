/*
 * Holds the three text views of the image-less row that getView uses for typeActivity items.
 */
package com.brabedex.wemedia.adapter;

import android.widget.TextView;

public class TextOnlyViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView infoView;
	TextView titleView;

	public TextOnlyViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}

}
