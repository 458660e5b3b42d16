/*
 * Caches a user row's views, found once at inflation in UserAdapter.getView and read by bindView;
 * it also keeps its adapter.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.view.NetworkImageView;

public class  UserViewHolder{
	protected UserViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
	final UserAdapter  adapter;
	ImageView rankIcon;
	NetworkImageView avatar;
	TextView nickname;
	TextView fansCount;
	TextView attentionCount;
	TextView activityNum;
	TextView signature;
}
