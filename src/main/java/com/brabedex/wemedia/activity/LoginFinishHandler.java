/*
 * Handler that finishes the login activity whenever it receives a message, whatever its what code
 * is.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class LoginFinishHandler extends Handler {

    final LogInActivity activity;

    LoginFinishHandler(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }

}
