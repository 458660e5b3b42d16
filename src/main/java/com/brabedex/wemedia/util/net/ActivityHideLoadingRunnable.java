/*
 * Posted by ActivityPostRequestTask from its background fetch via runOnUiThread; running it calls
 * UiUtils.showPopup with the stored activity on the main thread.
 */
package com.brabedex.wemedia.util.net;

import android.app.Activity;

import com.brabedex.wemedia.util.UiUtils;

class ActivityHideLoadingRunnable implements Runnable {
    private final Activity activity;
    final ActivityPostRequestTask task;

    ActivityHideLoadingRunnable(final ActivityPostRequestTask task, final Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtils.showPopup(activity);
    }
}
