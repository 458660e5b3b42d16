/*
 * Back button handler that finishes the care-medias activity when clicked, returning to the screen
 * below it.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class UserCareMediasBackListener implements View.OnClickListener {
    final UserCareMediasActivity activity;

    UserCareMediasBackListener(UserCareMediasActivity userCareMediasActivity) {
        this.activity = userCareMediasActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
