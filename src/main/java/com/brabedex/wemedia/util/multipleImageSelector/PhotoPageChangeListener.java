/*
 * Tracks the page the preview pager shows by storing the selected index in
 * PhotoActivity.currentPosition. DeleteClickListener and ToggleSelectListener read that index to
 * act on the visible photo. Scroll callbacks are left empty.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoActivity activity;
    PhotoPageChangeListener(PhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // remembers the page now shown
    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
