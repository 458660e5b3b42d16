/*
 * Holds the views of one list item together with the HomeTopAdapter that created it, so binding
 * code can fill these fields directly instead of looking the views up again; imageViews has six
 * slots.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.BaseMarker;

public class UgcItemViewHolder extends BaseMarker {
	final HomeTopAdapter adapter;

	protected UgcItemViewHolder(HomeTopAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ImageView avatarView;
	TextView titleView;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView commentCountView;
	View moreView;
	View dividerView;
	ImageView[] imageViews = new ImageView[6];
	AudioPlayButton audioPlayButton;
	View shareView;
}
