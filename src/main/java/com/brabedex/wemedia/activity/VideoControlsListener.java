/*
 * Swaps VideoViewObjectActivity's comment buttons when the scroll state changes. While scrolling,
 * the entry button hides and the publish button shows. When scrolling stops, the buttons swap back
 * only if the comment input is empty, so typed text keeps the publish button visible.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.wemedia.view.ScrollStateListener;

class VideoControlsListener implements ScrollStateListener {

	final VideoViewObjectActivity activity;

	VideoControlsListener(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onScrollStateChanged(boolean isScrolling, int scrollState) {
		if (isScrolling) {
			activity.commentEntryButton.setVisibility(View.INVISIBLE);
			activity.replyPublishButton.setVisibility(View.VISIBLE);
		}
		else 
		{
			if(activity.commentInput.getText().toString().equals(""))
			{
				activity.commentEntryButton.setVisibility(View.VISIBLE);
				activity.replyPublishButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
