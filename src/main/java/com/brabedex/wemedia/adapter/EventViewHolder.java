/*
 * Holds the text views of an event row, which the adapter finds at inflation and refills for each
 * item.
 */
package com.brabedex.wemedia.adapter;

import android.widget.TextView;

public class EventViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView extraView;
	TextView titleView;
	TextView infoView;

	public EventViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}
}
