/*
 * Runs on a Timer thread after showCommentInput has requested focus. It toggles the soft keyboard
 * through the InputMethodManager, showing it when hidden and hiding it when shown.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

	class ShowInputMethodTask extends TimerTask {

        final TucaoListAdapter adapter;

        ShowInputMethodTask(TucaoListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {

            InputMethodManager inputManager = (InputMethodManager) adapter.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
