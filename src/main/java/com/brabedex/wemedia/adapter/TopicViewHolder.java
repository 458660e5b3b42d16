/*
 * Holds the views of a topic row, which shows either one large image in singleLayout or up to
 * three small squares in multiLayout. The adapter toggles imageContainer, commentLayout and
 * countView for each item.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopicViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView countView;
	TextView titleView;
	ImageView imageView;
	RelativeLayout commentLayout;
	RelativeLayout imageContainer;
	RelativeLayout singleLayout;
	LinearLayout multiLayout;

	TextView infoView;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;

	public TopicViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}

}
