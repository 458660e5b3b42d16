/*
 * Click handler that triggers the activity's refresh listener when one is set; with no listener,
 * the click does nothing.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class VideoViewObjectRefreshListener implements View.OnClickListener {
    final VideoViewObjectActivity activity;

    VideoViewObjectRefreshListener(VideoViewObjectActivity videoViewObjectActivity) {
        this.activity = videoViewObjectActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (this.activity.refreshListener != null) {
            this.activity.refreshListener.onRefresh();
        }
    }
}
