/*
 * Caches the views of one group_list_item row so GroupListAdapter can rebind them without repeated
 * lookups.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.TextView;

import com.brabedex.wemedia.view.NetworkImageView;

public class GroupItemHolder {
	TextView name;
	TextView introduce;
	TextView master;
	TextView memberCount;
	TextView badge;

	/** 网络图片 */
	NetworkImageView icon;
}
