/*
 * When run, asks MsgCenterManager for the fans list with the argument -1, passing the activity so
 * the reply is delivered to it.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;

class FansRefreshRunnable implements Runnable {

    final PersonalFansActivity activity;

    FansRefreshRunnable(PersonalFansActivity personalfansactivity) {
        super();
        activity = personalfansactivity;
    }

    @Override
    public void run() {
        MsgCenterManager.getInstance().requestFansList(-1,
                activity);
    }
}
