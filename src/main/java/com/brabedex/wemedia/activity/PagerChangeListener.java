/*
 * Records the selected page of the image pager in the activity's currentIndex and refreshes the
 * page index label. The scroll callbacks do nothing.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;

/**
 * Page change listener
 * 
 * @ClassName: PagerChangeListener
 */
class PagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    PagerChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Updates the page index label for the newly selected page
    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        Logger.printLog("pagerPosition==arg0==" + activity.currentIndex);
        // Positions are zero-based, so selecting position 2 in a five-page adapter passes 3 and 5
        // to the viewpage_index format.
        final String arg = activity.getString(R.string.viewpage_index, activity.currentIndex + 1, activity.viewPager.getAdapter().getCount());
        activity.indexText.setText(arg);
    }

}
