/*
 * Handles any message by dismissing the activity's tip popup, unless the activity is finishing,
 * and by stopping the popup view's animation.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Handler;
import android.os.Message;

class FindPwdDismissHandler extends Handler {

    final PersonalFindPwdActivity activity;

    FindPwdDismissHandler(PersonalFindPwdActivity personalfindpwdactivity) {
        super();
        activity = personalfindpwdactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if(activity != null && !activity.isFinishing() && activity.tipPopup != null)
            activity.tipPopup.dismiss();
        // This check runs even when the popup was not dismissed, so a running animation is cleared
        // in every case.
        if(activity.popupView != null)
            activity.popupView.clearAnimation();
        super.handleMessage(message);
    }
}
