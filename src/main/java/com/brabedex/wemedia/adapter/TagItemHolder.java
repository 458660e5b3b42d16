/*
 * View holder for a tag grid cell, with public title, subtitle, cover image, top and bottom
 * divider and container fields, plus a reference to its TagsGridAdapter.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TagItemHolder {
	final TagsGridAdapter adapter;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView coverImage;
	public View topDivider, bottomDivider;
	public RelativeLayout container;

	public TagItemHolder(TagsGridAdapter adapter) {
		this.adapter = adapter;
	}
}
