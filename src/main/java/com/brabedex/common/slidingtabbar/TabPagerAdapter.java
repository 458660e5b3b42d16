/*
 * Wraps a raw list of TabSource pages for a ViewPager. getCount and the bound checks treat a null
 * list as empty, and getPage returns null outside 0..size-1. Each page's view is its TabInfo
 * content view, added to the pager on instantiate and removed on destroy. The list is held by
 * reference, so after changing it the caller must call notifyDataSetChanged, as PagerAdapter
 * requires.
 */
package com.brabedex.common.slidingtabbar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages are TabSource controllers; each page shows the content view of its TabInfo and is titled
 * with the TabInfo's title.
 */
public class TabPagerAdapter extends PagerAdapter {
	private List pages;

	public TabPagerAdapter(List pages) {
		this.pages = pages;
	}

	public boolean isOutOfRange(int position) {
		return pages == null || position < 0 || position >= pages.size();
	}

	public TabSource getPage(int position) {
		if (isOutOfRange(position)) {
			return null;
		}
		// The cast throws ClassCastException if an element of the raw list is not a TabSource.
		return (TabSource) pages.get(position);
	}

	public TabSource getItemAt(int position) {
		return getPage(position);
	}

	/**
	 * Marks page index as loaded or not. The load tasks call it under three names.
	 */
	public void setPageLoaded(int index, boolean loaded) {
		// An index outside the list is ignored rather than throwing.
		TabSource page = getPage(index);
		if (page != null) {
			page.getTabInfo().setLoaded(loaded);
		}
	}

	public void setPageReady(int index, boolean loaded) {
		setPageLoaded(index, loaded);
	}

	public void setTabState(int index, boolean loaded) {
		setPageLoaded(index, loaded);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = getPage(position).getTabInfo().getContentView();
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the content view itself as the page key, so identity comparison
		// is enough here.
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (isOutOfRange(position)) {
			return "";
		}
		return getPage(position).getTabInfo().getTitle();
	}
}
