/*
 * Forwards a click to VideoViewObjectActivity's publishComment together with the clicked view, as
 * PublishCommentClickListener does.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class PublishCommentButtonListener implements View.OnClickListener {

	final VideoViewObjectActivity activity;

	PublishCommentButtonListener(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onClick(View v) {
		activity.publishComment(v);
	}

}
