/*
 * Back button handler that finishes the own-comments activity when clicked, returning to the
 * screen below it.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class UserOwnCommentsBackListener implements View.OnClickListener {
    final UserOwnCommentsActivity activity;

    UserOwnCommentsBackListener(UserOwnCommentsActivity userOwnCommentsActivity) {
        this.activity = userOwnCommentsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
