/*
 * Backs a ViewPager banner whose pages are views built by the caller. The adapter only adds and
 * removes these views and supplies page titles from a parallel list. Each page gets a
 * TopTagPageClickListener built with this adapter and the page position. openTagAt, which is
 * package-visible and final, starts TopTagsActivity for the tag at an index. Tags arrive after
 * construction through setTags, so openTagAt does nothing before that call.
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

/**
 * Pager over prebuilt views. titles and tags are parallel lists indexed by page position, and tags
 * arrive later through setTags.
 */
public class TopTagsBannerAdapter extends PagerAdapter{
	private Context context;
	/**
	 * Must not be null, because getCount reads its size directly.
	 */
	private List views;
	/**
	 * Elements are cast to CharSequence in getPageTitle.
	 */
	private List titles;
	/**
	 * Stays null until setTags is called. Elements are cast to SubscriptionTags in openTagAt.
	 */
	private List tags;
	private int currentPosition = -1;
	public TopTagsBannerAdapter(Context context, List views,
			List titles) {
		super();
		this.context = context;
		this.views = views;
		this.titles = titles;
	}
// 打开订阅号
	 final void openTagAt(int index) {
		 // Nothing happens until setTags has supplied a list, or when there is no context.
		 if(context==null||tags==null){
			 return;
		 }
			// An index outside tags is ignored. This also covers a tags list shorter than views.
			if(index<0||index>tags.size()-1){
				// For example, with three tags size()-1 is 2, so index 3 or -1 returns here.
				return;
			}
			Logger.printLog("id----"+((SubscriptionTags) tags.get(index)).getId());
			Intent intent = new Intent();
			intent.putExtra("tagId",
					((SubscriptionTags) tags.get(index)).getId());
			intent.putExtra("type",
					((SubscriptionTags) tags.get(index)).getType());
			intent.putExtra("title",
					((SubscriptionTags) tags.get(index)).getTagName());
			intent.putExtra("imagUrl",
					((SubscriptionTags) tags.get(index)).getImagUrl());
			intent.putExtra("articleCounts",
					((SubscriptionTags) tags.get(index)).getArticleCounts());
			intent.setClass(context, TopTagsActivity.class);
			// NEW_TASK lets the launch work when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	 }
	/**
	 * Each page view is added at child index 0 and returned as the page key that isViewFromObject
	 * compares against. Its click listener is set again on every instantiation.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position),0);
		((View) views.get(position)).setOnClickListener(new TopTagPageClickListener(this,position));
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The view is removed by looking up position in views, not through the passed object.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	public void setTags(List list) {
		// The list is kept by reference and must line up with views by index, so that a page opens
		// its own tag.
		this.tags = list;
	}
	// 设置当前的viewpage位置
	public void setCurrentPosition(int currentPosition2) {
		this.currentPosition = currentPosition2;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// A null list or an out-of-range position yields an empty title rather than an exception.
		if (titles == null || position < 0 || position > titles.size() - 1) {
			return "";
		} else {

			// The cast requires titles to hold strings or other CharSequences.
			return (CharSequence) titles.get(position);
		}

	}
}
