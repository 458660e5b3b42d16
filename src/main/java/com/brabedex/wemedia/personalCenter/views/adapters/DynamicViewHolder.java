/*
 * Caches the views of one activity row for DynamicListAdapter: who acted, on which group and when,
 * the comment part with like and reply counts, the article part with summary, image and comment
 * count, and an audio player.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.audio.view.component.AudioPlayButton;

/**
 * Holds the views of one activity row. They are filled once, when the row is inflated.
 */
public class DynamicViewHolder {

	ImageView avatar;
	TextView nameText;
	TextView actionText;
	TextView groupNameText;
	TextView timeText;
	View commentContainer;
	TextView contentText;
	TextView likeText;
	TextView replyText;
	View articleContainer;
	TextView summaryText;
	TextView commentCountText;
	ImageView articleImage;
	AudioPlayButton audioPlayer;
	final DynamicListAdapter adapter;

	protected DynamicViewHolder(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}

}
