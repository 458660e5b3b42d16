/*
 * Supplies one ImageDetailFragment per image URL to the image pager and takes the page count from
 * the list size.
 */
package com.brabedex.wemedia.activity;

import android.support.v4.app.Fragment;

import com.brabedex.wemedia.view.ImageDetailFragment;

import java.util.List;

/**
 * ViewPager adapter to vend slideshow content
 * 
 * @ClassName: ImagePagerAdapter
 */
class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public List images;
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity activity, android.support.v4.app.FragmentManager fm, List images) {
        super(fm);
        this.activity = activity;
        this.images = images;
    }

    // Fragment for the given page
    @Override
    public Fragment getItem(int position) {
        // The list is untyped, so each element is cast to String before it is passed to the
        // fragment factory.
        final String url = (String) images.get(position);
        return ImageDetailFragment.newInstance(url);
    }

    // Number of pages
    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing instead of failing.
        return images == null ? 0 : images.size();
    }

}
