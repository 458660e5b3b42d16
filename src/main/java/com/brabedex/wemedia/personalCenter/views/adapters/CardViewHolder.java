/*
 * Caches one card row's views so PersonalCardAdapter can rebind a recycled row without new
 * findViewById calls; the row keeps the holder as its tag.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.view.NetworkImageView;

/**
 * Holds the views of one card row. They are filled once, when the row is inflated.
 */
public class CardViewHolder {

	NetworkImageView avatar;
	ImageView badge;
	TextView nicknameText;
	TextView signatureText;
	TextView extraText;
	View container;
	final BaseListAdapter adapter;

	protected CardViewHolder(BaseListAdapter adapter) {
		this.adapter = adapter;
	}

}
