/*
 * Supplies banner pages to a ViewPager from the views list given to setViews, and the page count
 * follows that list. Views are paired by index with the beans list, which BannerClickListener
 * reads when a banner is tapped, so both lists must be in the same order.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private List views =new LinkedList();
	List beans =new LinkedList();
	@Override
	public int getItemPosition(Object object) {
		return ((LinkedList) views).indexOf(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) views.get(position);

		// A view that already has a parent is returned as it is, because adding a view that has a
		// parent throws. This also means the click listener is only set the first time a view is
		// attached.
		if (view.getParent() == null) {
			((ViewPager) container).addView(view);
			final Context context = container.getContext();

			view.setOnClickListener(new BannerClickListener(this, context, position));
		}
		return view;
	}

	@Override
	public void destroyItem(View view, int i, Object object) {

	}

	public void setViews(List views) {
		this.views = views;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, as instantiateItem returns it, so identity
		// comparison is enough.
		return view == object;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	public void setBeans(List beans) {
		this.beans = beans;
	}
}
