/*
 * Swaps the comment button and the reply bar as the list scrolls. Scrolling down always shows the
 * bar. Scrolling back brings the button back only when the comment input is empty, so typed text
 * stays on screen.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

import com.brabedex.wemedia.view.ScrollStateCallback;

class SingleImageLoadingListener implements  ScrollStateCallback {

	final SingleImageActivity activity;
	
	SingleImageLoadingListener(SingleImageActivity activity1)
	{
		super();
		activity = activity1;
	}
	
	@Override
	public void onScrollStateChanged(boolean isDown, int firstVisibleItem) {
		if (isDown) {
			activity.commentButton.setVisibility(View.INVISIBLE);
			activity.replyBar.setVisibility(View.VISIBLE);
		} else {
			if (activity.commentInput.getText().toString().equals("")) {
				activity.commentButton.setVisibility(View.VISIBLE);
				activity.replyBar.setVisibility(View.INVISIBLE);
			}
		}
	}
}
