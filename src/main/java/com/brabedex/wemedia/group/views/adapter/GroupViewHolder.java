/*
 * Caches the icon, badge and text views of a group row in HomeTopicAdapter.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.TextView;

import com.brabedex.wemedia.view.RoundImageView;

public class GroupViewHolder {
	RoundImageView icon;
	TextView badge;

	TextView name;
	TextView introduce;
	TextView memberCount;
}
