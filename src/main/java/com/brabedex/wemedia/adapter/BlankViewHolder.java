/*
 * Holder for the blank row layout, which has no child views to cache.
 */
package com.brabedex.wemedia.adapter;

/**
 * adapter中的ViewHolder定义
 */

public class BlankViewHolder extends BaseViewHolder {

	public BlankViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}

}
