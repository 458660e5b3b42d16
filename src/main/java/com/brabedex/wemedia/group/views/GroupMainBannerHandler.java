/*
 * Handler that advances the group banner on the main thread each time a message arrives. It shows
 * the page at the activity's currentIndex, refreshes the banner and increments the index, which
 * GroupMainBannerTask wraps back to zero.
 */
package com.brabedex.wemedia.group.views;

import android.os.Handler;
import android.os.Message;

class GroupMainBannerHandler extends Handler {
    final GroupMainActivity mainActivity;

    GroupMainBannerHandler(GroupMainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= this.mainActivity.groupList.size()) {
            msg.what = 0;
        }
        this.mainActivity.bannerPager.setCurrentItem(this.mainActivity.currentIndex);
        this.mainActivity.refreshCurrentBanner();
        this.mainActivity.currentIndex++;
    }
}
