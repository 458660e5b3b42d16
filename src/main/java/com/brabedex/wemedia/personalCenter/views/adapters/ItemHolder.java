/*
 * Caches a contact row's avatar, name and check icon; WeiboUserAdapter stores it as the row tag,
 * and WeiboUserClickListener flips the check icon through it.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.view.NetworkImageView;

/**
 * Holds the views of one selectable contact row (phone contacts and Weibo friends). They are
 * filled once, when the row is inflated.
 */
public class ItemHolder {

	NetworkImageView avatar;
	TextView name;
	ImageView check;
	final BaseListAdapter adapter;

	protected ItemHolder(BaseListAdapter adapter) {
		this.adapter = adapter;
	}

}
