/*
 * Each click flips CommentsActivity's isLoaded flag and swaps the emoji button icon. The icon
 * becomes the keyboard when the flag turns true and the emoji when it turns false.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.wemedia.R;

class CommentsToggleClickListener implements View.OnClickListener {

	final CommentsActivity activity;

	CommentsToggleClickListener(CommentsActivity commentsActivity) {
		activity = commentsActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isLoaded) {
			activity.emojiButton.setImageResource(R.drawable.emoj);
			activity.isLoaded = false;
		} else {
			activity.emojiButton.setImageResource(R.drawable.keyboard);
			activity.isLoaded = true;
		}
	}

}
