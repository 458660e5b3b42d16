/*
 * Supplies pre-built page views to a ViewPager and turns a click on a page into an activity
 * launch. The views list, the titles list and the items array share one index, so items[i] must
 * describe views.get(i). Each page gets an AdClickListener that calls back into openItem, where
 * the runtime type of the array given to setItems picks the activity to open.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.info.NewsTopic;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
	private Context context;
	private List views;
	private List titles;
	private Object[] items;
	/**
	 * Only the value 0 makes openItem send the "choose" extra as true; the default -1 and any
	 * other value send false.
	 */
	private int chooseMode = -1;

	public AdPagerAdapter(Context context, List views, List titles) {
		this.context = context;
		this.views = views;
		this.titles = titles;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		((View) views.get(position)).setOnClickListener(new AdClickListener(this, position));
		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity and destroyItem can remove views.get(position).
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null list or an out-of-range position gives an empty title; with 3 titles, position 3
		// fails the test 3 > 2 and returns "".
		if (titles == null || position < 0 || position > titles.size() - 1)
			return "";
		return (CharSequence) titles.get(position);
	}

	public void setItems(Object[] items) {
		this.items = items;
	}
	
	public void setChooseMode(int chooseMode) {
		this.chooseMode = chooseMode;
	}
	
	final void openItem(int position) {	
		if (context == null || items == null || position<0 || position > items.length-1)
			return;
		
		Intent intent;
		// The test is on the array's runtime type, not its elements: an Object[] filled with
		// NewsTopic objects matches neither branch, and nothing opens.
		if(items instanceof NewsTopic[]){			
			NewsTopic brief = (NewsTopic)items[position];			
		
			intent = new Intent();
			intent.putExtra("topic_id", brief.getTopicId());
			intent.putExtra("topic_title", brief.getTopicTitle());
			intent.putExtra("topic_account", brief.getTopicAccount());
			intent.putExtra("topic_banner", brief.getTopicBanner());
			intent.putExtra("topic_author", brief.getTopicAuthor());
			intent.putExtra("topic_description", brief.getTopicDescription());
			intent.putExtra("channel_id", brief.getChannelId());
			intent.putExtra("channel_title", brief.getChannelTitle());		
			intent.putExtra("choose", (chooseMode==0)? true : false);
			intent.setClass(context, TopicActivity.class);			
			// This flag is needed to start an activity from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else if(items instanceof MediaPeople[]){
			MediaPeople brief = (MediaPeople)items[position];
			if(brief == null){
				return;
			}
			intent = new Intent();
			intent.putExtra("id", brief.getId());
			intent.putExtra("account", brief.getAccount());
			intent.putExtra("sina_account", "");
			intent.putExtra("sign", -1);
			intent.putExtra("title", brief.getTitle());
			intent.putExtra("author", brief.getAuthor());
			intent.putExtra("avatar", brief.getAvatar());
			intent.putExtra("class_id", -1);
			intent.putExtra("class_name", "");
			intent.putExtra("push_time", "");
			intent.putExtra("description", brief.getDescription());
			intent.setClass(context, WeMediaActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
			context.startActivity(intent);
		}
		
	}

}
