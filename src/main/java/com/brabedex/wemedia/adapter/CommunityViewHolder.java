/*
 * Holds the label, name, intro and round icon views of a community row, which getView fills from
 * the bean's community fields.
 */
package com.brabedex.wemedia.adapter;

import android.widget.TextView;

import com.brabedex.wemedia.view.RoundImageView;

/**
 * adapter中的ViewHolder定义
 */

public class CommunityViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView nameView;
	TextView introView;

	RoundImageView iconView;

	public CommunityViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}
}
