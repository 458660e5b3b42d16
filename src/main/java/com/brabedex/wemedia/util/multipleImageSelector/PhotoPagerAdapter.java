package com.brabedex.wemedia.util.multipleImageSelector;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager adapter over a list of page views. count is cached, so a changed list must be passed in
 * through setImages.
 */
class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
    final PhotoActivity activity;
    private ArrayList images;
    private int count;

    public PhotoPagerAdapter(PhotoActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
        // A null list gives zero pages.
        this.count = (images == null) ? 0 : images.size();
    }

    // a page belongs to the object it is
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // number of pages
    @Override
    public int getCount() {
        return count;
    }

    // -2: no page keeps its position, so all are rebuilt on refresh
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    // adds the page view to the pager
    @Override
    public Object instantiateItem(View container, int position) {
        // Any failure in addView is ignored, and the view is still returned as the page object.
        // position % count needs count above 0; for example, position 7 with 5 pages gives page 2.
        try {
            ((ViewPager) container).addView((View) images.get(position % count), 0);
        } catch (Exception e) {

        }
        return images.get(position % count);
    }

    // takes the page view off the pager
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Call this before refreshing so the page count and page lookups use the new list.
     */
    public void setImages(ArrayList images) {
        this.images = images;
        this.count = (images == null) ? 0 : images.size();
    }
}
