package com.brabedex.wemedia.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.x;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager over a fixed list of prepared page views. pageViews must not be null.
 */
public class BannerPagerAdapter extends x {

	private ArrayList pageViews;

	public BannerPagerAdapter(ArrayList pageViews) {
		super();
		this.pageViews = pageViews;
	}

	public int b() {
		return pageViews.size();
	}

	/**
	 * This matches only because the object returned for each position is the page view itself.
	 */
	public boolean a(View view, Object object) {
		return view == object;
	}

	/**
	 * 把当前View添加到ViewGroup
	 */
	public Object a(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position));
		// The page view doubles as the key, which keeps the identity check above valid.
		return pageViews.get(position);
	}

	/**
	 * 把当前View移除
	 */
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));
	}
}
