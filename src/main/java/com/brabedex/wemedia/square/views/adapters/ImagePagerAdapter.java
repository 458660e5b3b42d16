/*
 * Shows a fixed list of page views in a ViewPager. The caller supplies the list through setViews,
 * instantiateItem attaches a view only if it has no parent, and pages are never detached again.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 基于一组固定页面视图的 PagerAdapter
 */
public class ImagePagerAdapter extends PagerAdapter {

	public Activity activity;
	private ArrayList views;

	public ImagePagerAdapter(Activity aty) {
		this.activity = aty;
	}

	@Override
	public int getCount() {
		// setViews must run before the pager asks for the count, because views starts out null.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View viewAtPosition = (View) views.get(position);
		// A view that is already attached is returned without being added again, so revisiting a
		// page reuses it.
		if (viewAtPosition.getParent() == null) {
			((ViewPager) container).addView(viewAtPosition);

		}
		return viewAtPosition;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	public void setViews(ArrayList views) {
		this.views = views;
	}

}
