/*
 * Swaps the reply button and the comment bar as the list scrolls. Scrolling down always shows the
 * bar. Scrolling back restores the button only when the comment text field is empty, so text being
 * written is never hidden.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

import com.brabedex.wemedia.view.ScrollStateCallback;

class SingleVoiceLoadingListener implements  ScrollStateCallback {

	final SingleVoiceActivity activity;
	
	SingleVoiceLoadingListener(SingleVoiceActivity activity1)
	{
		super();
		activity = activity1;
	}
	
	@Override
	public void onScrollStateChanged(boolean isDown, int firstVisibleItem) {
		if (isDown) {
			activity.replyButton.setVisibility(View.INVISIBLE);
			activity.commentBar.setVisibility(View.VISIBLE);
		} else {
			if (activity.commentEditText.getText().toString().equals("")) {
				activity.replyButton.setVisibility(View.VISIBLE);
				activity.commentBar.setVisibility(View.INVISIBLE);
			}
		}
	}
}
