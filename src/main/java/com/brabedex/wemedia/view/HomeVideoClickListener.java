/*
 * One listener per row, reading playingPosition and the player cache of the list view reached
 * through itemClickListener.
 */
package com.brabedex.wemedia.view;

import android.view.View;

import com.group.video.VideoPlayerController;

/**
 * Taps on a playing row's video container pause or resume that row's player, as long as the row
 * is still the last one tapped.
 */
class HomeVideoClickListener implements View.OnClickListener {

	final HomeListItemClickListener itemClickListener;
	private final int position;

	HomeVideoClickListener(HomeListItemClickListener itemClickListener, int position) {
		this.itemClickListener = itemClickListener;
		// Fixed when the listener is made; a row view reused for another position needs a new
		// listener.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The player was stored in cache under the autoboxed row position.
		if (itemClickListener.listView.playingPosition == position) {
			VideoPlayerController player = (VideoPlayerController) itemClickListener.listView.cache
					.get(position);
			// Without a cached player for the row the tap does nothing.
			if (player != null) {
				player.togglePlayPause();
			}
		}
	}
}
