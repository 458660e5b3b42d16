/*
 * Timer task that toggles the soft keyboard through CommentsActivity's input method service. It
 * runs on the Timer's thread. Toggling shows the keyboard if it is hidden and hides it if it is
 * shown.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CommentsShowKeyboardTask extends TimerTask {

	final CommentsActivity activity;

	CommentsShowKeyboardTask(CommentsActivity commentsActivity) {
		activity = commentsActivity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

}
