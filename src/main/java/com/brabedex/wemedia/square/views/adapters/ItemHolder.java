/*
 * Holds the widgets of one topic list row so the adapter can fill them without looking them up
 * each time. Its fields start null and are set from outside.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {

	/**
	 * The TopicAdapter that created this holder is fixed at construction.
	 */
	final TopicAdapter owner;
	ItemHolder(TopicAdapter owner) {
		this.owner = owner;
	}
	RelativeLayout topLayout;
	ImageView avatar;
	TextView name;
	TextView date;
	RelativeLayout pictureLayout;
	ImageView picture;
	TextView description;
	public TextView title;
	TextView praise;
	RelativeLayout bottomLayout;
	LinearLayout actionBar;
	ImageView likeIcon;
	ImageView commentIcon;
	ImageView shareIcon;
}
