/*
 * Forwards a click to VideoViewObjectActivity's publishComment together with the clicked view, as
 * PublishCommentButtonListener does.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class PublishCommentClickListener implements View.OnClickListener {

	final VideoViewObjectActivity activity;

	PublishCommentClickListener(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onClick(View v) {
		activity.publishComment(v);
	}

}
