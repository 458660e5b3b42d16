/*
 * Click listener for CommentsActivity whose onClick does nothing.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class CommentsEmptyClickListener implements View.OnClickListener {

	final CommentsActivity activity;

	CommentsEmptyClickListener(CommentsActivity commentsActivity) {
		activity = commentsActivity;
	}

	@Override
	public void onClick(View v) {

	}

}
