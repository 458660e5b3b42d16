/*
 * Holds the views of one TagsSelectAdapter row so they are looked up once per inflated view. The
 * constructor's adapter argument is not stored.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TagViewHolder {
	public RelativeLayout tagContainer;
	public ImageView tagImage;
	public TextView countView;
	public TextView titleView;
	public RelativeLayout deleteButton;

	public TagViewHolder(TagsSelectAdapter adapter) {
	}
}
