/*
 * Shows a long toast with the share string for every message it receives, ignoring the message's
 * contents. TecentWeiBoPostRunnable sends such a message after posting.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class TecentWeiBoHandler extends Handler {
    final TecentWeiBoActivity activity;

    TecentWeiBoHandler(TecentWeiBoActivity tecentWeiBoActivity) {
        this.activity = tecentWeiBoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(this.activity.getApplicationContext(), R.string.share, 1).show();
    }
}
