/*
 * Timer task that runs on the timer's thread. It wraps the shared currentIndex to 0 once it
 * reaches the group count, then sends that index to the activity's handler as the message code.
 */
package com.brabedex.wemedia.group.views;

import java.util.TimerTask;

class GroupMainBannerTask extends TimerTask {
    final GroupMainActivity mainActivity;

    GroupMainBannerTask(GroupMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (this.mainActivity.currentIndex >= this.mainActivity.groupList.size()) {
            this.mainActivity.currentIndex = 0;
        }
        this.mainActivity.handler.sendEmptyMessage(this.mainActivity.currentIndex);
    }
}
