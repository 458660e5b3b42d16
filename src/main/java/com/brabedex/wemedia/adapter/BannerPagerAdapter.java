/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a page's view to the pager when it
 * is instantiated and removing it when it is destroyed.
 */
package com.brabedex.wemedia.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	private ArrayList pageViews;

	public BannerPagerAdapter(ArrayList pageViews) {
		super();
		this.pageViews = pageViews;
	}

	public int getCount() {
		return pageViews.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 把当前View添加到ViewGroup
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position));
		// The view itself is the page key, so isViewFromObject matches by identity.
		return pageViews.get(position);
	}

	/**
	 * 把当前View移除
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));
	}
}
