/*
 * Starts FindPwdActivity for a result with request code 0, so its outcome is delivered back to the
 * login activity.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LogInActivity activity;

    ForgotPasswordClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPwdActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
