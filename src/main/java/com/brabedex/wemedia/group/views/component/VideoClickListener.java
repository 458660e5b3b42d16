/*
 * Toggles play and pause when a row's video panel is tapped, but only while that row is still the
 * list's last clicked position. It then fetches that row's player from the list's videoPlayers
 * map.
 */
package com.brabedex.wemedia.group.views.component;

import android.view.View;

import com.group.video.VideoPlayerController;

class VideoClickListener implements View.OnClickListener 
{
	GroupContentsItemClickListener itemClickListener;
	private final int position;

    VideoClickListener(GroupContentsItemClickListener itemClickListener, int index) {
		this.itemClickListener = itemClickListener;
			position = index;
	}
	 		
		@Override
		public void onClick(View v) {
			// Any tap on another row changes lastClickedPosition, after which this panel's taps
			// are ignored.
			if (itemClickListener.listView.lastClickedPosition == position) {
				VideoPlayerController curPlayer = (VideoPlayerController) itemClickListener.listView.videoPlayers
						.get(position);
				curPlayer.togglePlayPause();
			}
		}
	}
