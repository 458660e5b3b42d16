/*
 * Timer task that toggles the soft keyboard when it runs, on the timer's thread; flag 2 is
 * InputMethodManager.HIDE_NOT_ALWAYS.
 */
package com.brabedex.wemedia.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class TucaoCommentKeyboardTask extends TimerTask {
    final TucCaoCommentActivity activity;

    TucaoCommentKeyboardTask(TucCaoCommentActivity tucCaoCommentActivity) {
        this.activity = tucCaoCommentActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
