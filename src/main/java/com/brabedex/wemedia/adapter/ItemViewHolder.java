/*
 * Holds one row's title, subtitle and icon views, together with a reference to an
 * AppRecommendAdapter.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView titleText;
	TextView subtitleText;
	ImageView iconImage;
	final AppRecommendAdapter adapter;

	ItemViewHolder(AppRecommendAdapter apprecommendadapter) {
		adapter = apprecommendadapter;
	}
}
