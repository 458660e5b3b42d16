/*
 * Queued by ContextGetRequestTask's worker thread via runOnUiThread; running it calls
 * UiUtils.showPopup with the BaseActivity, so the popup appears on the main thread.
 */
package com.brabedex.wemedia.util.net;

import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.util.UiUtils;

class ContextHideLoadingRunnable implements Runnable {
    private final BaseActivity context;
    final ContextGetRequestTask task;

    ContextHideLoadingRunnable(final ContextGetRequestTask task, final BaseActivity context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        UiUtils.showPopup(context);
    }
}
