/*
 * Timer task that toggles the soft keyboard through the InputMethodManager from the activity's
 * contextRef. When scheduled on a java.util.Timer, run executes on the timer's thread.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class GrooveToggleInputTask extends TimerTask {
	final GrooveActivity activity;
	
	GrooveToggleInputTask(GrooveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager im = (InputMethodManager) activity.contextRef.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
