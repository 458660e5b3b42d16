/*
 * Pages through a list whose elements are themselves the page Views. instantiateItem adds the view
 * at position modulo count and returns it as the page key, isViewFromObject then matches by
 * identity, and destroyItem removes the same view.
 */
package com.brabedex.wemedia.ugc.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class SinglePhotoPagerAdapter extends PagerAdapter
{
	final SinglePhotoPhotoActivity activity;
	private int count;
	/**
	 * Elements are cast to View, so the list must hold only views.
	 */
	private ArrayList photos;

	public SinglePhotoPagerAdapter(SinglePhotoPhotoActivity activity,ArrayList photos)
	{
		this.activity = activity;
		this.photos = photos;
		// count is fixed here, so later changes to the list are not reflected; a null list gives 0
		// pages.
		count = photos == null ? 0 : photos.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes notifyDataSetChanged rebuild every page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		// The view is added at index 0; a failed add is ignored and the item is still returned.
		try
		{
			((ViewPager) container).addView((View) photos.get(position % count), 0);
		}
		catch (Exception e)
		{
		}
		// Example: with 3 photos, position 4 maps to photos.get(1).
		return photos.get(position % count);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) photos.get(position % count));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public void finishUpdate(View arg0)
	{
	}

}
