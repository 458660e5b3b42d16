/*
 * Supplies ViewPager pages from a prebuilt list whose elements are the page Views themselves.
 * Positions are reduced modulo the list size, so each index maps back into the list. The same
 * object serves both as the page key and as the view.
 */
package com.brabedex.wemedia.ugc.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
	final TopicPhotosActivity activity;
    /**
     * Raw list of View objects; an element is added to and removed from the pager as is.
     */
    private ArrayList photos;
    private int count;


    public PhotoPagerAdapter(TopicPhotosActivity topicPhotosActivity,ArrayList photos) {
    	this.activity = topicPhotosActivity;
        this.photos = photos;
        // A null list gives zero pages.
        if (photos == null) {
            count = 0;
        } else {
            count = photos.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {   
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // addView throws if the view still has a parent; that error is swallowed and the same view
        // is returned anyway.
        try {
            ((ViewPager) container).addView((View) photos.get(position % count), 0);
        } catch (Exception e) {
        }
        return photos.get(position % count);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) photos.get(position % count));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return count;
    }
    
    @Override  
    public void finishUpdate(View arg0) {  
    }  

}
