/*
 * Holds the views of one personal-activity row, which HomeTopListAdapter finds when it inflates
 * the layout and fills when it binds.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ActionViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView extraView;
	TextView titleView;
	TextView infoView;

	ImageView imageView;

	public ActionViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}

}
