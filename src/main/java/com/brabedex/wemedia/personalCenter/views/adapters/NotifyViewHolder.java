/*
 * Caches the views of one notification row; NotifyListAdapter.getView fills its fields once and
 * stores it as the row's tag, and bindView reads it on every bind.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.base.BaseMarker;
import com.brabedex.wemedia.view.NetworkImageView;

public class NotifyViewHolder extends BaseMarker {

	NetworkImageView articleImage;
	NetworkImageView avatar;
	TextView nameText;
	TextView actionText;
	TextView timeText;
	TextView contentText;
	TextView summaryText;
	View articleContainer;

	final NotifyListAdapter adapter;

	protected NotifyViewHolder(NotifyListAdapter adapter) {
		this.adapter = adapter;
	}
}
