/*
 * Page-change listener for the main banner pager. Each selected page, whether swiped to or set in
 * code, triggers the activity's refreshCurrentBanner. Scroll progress and scroll-state changes are
 * ignored.
 */
package com.brabedex.wemedia.group.views;

import android.support.v4.view.ViewPager;

class GroupMainPageListener implements ViewPager.OnPageChangeListener {
    final GroupMainActivity mainActivity;

    GroupMainPageListener(GroupMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        this.mainActivity.refreshCurrentBanner();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
