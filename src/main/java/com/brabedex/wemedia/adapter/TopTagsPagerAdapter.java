/*
 * Pages a fixed list of prebuilt views in a ViewPager, with optional titles, and opens
 * TopTagsActivity for the tag behind a clicked page. Pages, titles and tags are separate lists
 * matched by position. Tags arrive later through setTags, and until then clicks do nothing.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.TopTagsActivity;
import com.brabedex.wemedia.info.SubscriptionTags;

import java.util.List;

public class TopTagsPagerAdapter extends PagerAdapter
{
	private List pageViews;
	private List titles;
	private List tags;
	private Context context;

	private int selectedPosition = -1;

	public TopTagsPagerAdapter(Context context, List pageViews, List titles) {
		this.context = context;
		this.pageViews = pageViews;
		this.titles = titles;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) pageViews.get(position));
	}

	/**
	 * The page view itself serves as the key, which isViewFromObject compares by identity. The
	 * click listener is replaced each time the page is added.
	 */
	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		
		((View) pageViews.get(position)).setOnClickListener(new TopTagClickListener(TopTagsPagerAdapter.this, position));
		
		return pageViews.get(position);
	}

	@Override
	public int getCount()
	{
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Missing titles or an out-of-range position give an empty title.
		if (titles != null && position >= 0 && position <= titles.size() - 1)
			return (CharSequence) titles.get(position);
		else
			return "";

	}
	
	void openTag(int position) 
	{
		// Without a context or tags, or with an out-of-range position, the click is ignored.
		if (context != null && tags != null && position >= 0 && position <= tags.size() - 1)
		{
			Logger.printLog("id----"+((SubscriptionTags)tags.get(position)).getId());
			Intent intent = new Intent();
	        intent.putExtra("tagId", ((SubscriptionTags)tags.get(position)).getId());
	        intent.putExtra("type", ((SubscriptionTags)tags.get(position)).getType());
	        intent.putExtra("title",((SubscriptionTags)tags.get(position)).getTagName());
	        intent.putExtra("imagUrl", ((SubscriptionTags)tags.get(position)).getImagUrl());
	        intent.putExtra("articleCounts", ((SubscriptionTags)tags.get(position)).getArticleCounts());
	        intent.setClass(context, TopTagsActivity.class);
	        // NEW_TASK lets the start work from a context that is not an Activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
		}
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

}
