package com.brabedex.wemedia.group.views;

import android.support.v4.view.ba;

class GroupMainPageListener implements ba {
    final GroupMainActivity mainActivity;

    GroupMainPageListener(GroupMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Refreshes the current banner. The position argument is not used.
     */
    @Override
    public void a(int position) {
        this.mainActivity.refreshCurrentBanner();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
