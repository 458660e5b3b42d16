/*
 * Rebuilds the news tab's channel pagers. The constructor calls initChannels, the background step
 * returns null without doing any work, and onPostExecute keeps the first pager, adds one pager per
 * channel around a new styled list view, then binds the tab bar to the view pager.
 */
package com.brabedex.wemedia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.loader.NewsDataController;
import com.brabedex.wemedia.view.NewsArticleListView;

import org.json.JSONObject;

class ChannelPagerTask extends AsyncTask<Void, Void, String> {
	final MainTabNewsActivity activity;

	private JSONObject json = null;

	/**
	 * Only logged; this class never assigns it anything but false.
	 */
	private boolean succeed;

	public ChannelPagerTask(MainTabNewsActivity activity) {
		this.activity = activity;
		// Runs on the thread that builds the task, so channel setup happens before onPostExecute
		// reads activity.channels.
		activity.initChannels();

		succeed = false;
	}

	protected String prepareChannels(Void... arg0) {
		return null;
	}

	protected void onChannelsLoaded(String result) {
		Logger.logDebug("onPostExecute", "" + succeed + "--succeed");
		if (this.activity.channels != null) {
			// keep only the first pager, rebuild the channel pagers after it
			if ( this.activity.pagers.size() > 1 ) {
				// Removing from the end keeps lower indices valid; with three pagers it removes
				// index 2, then 1, leaving index 0.
				for ( int i=this.activity.pagers.size()-1; i>0; i-- ) {
					this.activity.pagers.remove(i);
				}
			}
			for (int i = 0; i < this.activity.channels.length; i++) {
				NewsArticleListView listView = new NewsArticleListView(this.activity
						.getApplicationContext(), null);
				android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				listView.setLayoutParams(lp);
				listView.setSelector(new ColorDrawable(0));
				listView.setCacheColorHint(0);
				listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				listView.setDivider(new ColorDrawable(0));
				listView.setBackgroundColor(Color.parseColor("#fffdf1"));
				listView.requestFocus(0);
				listView.setFadingEdgeLength(0);
				this.activity.channels[i].setSelected(true);
				// Tab position is the channel position plus one, so a channel at position 0
				// becomes tab 1, after the kept first pager.
				NewsDataController pu = new NewsDataController(
						this.activity.viewPager, new TabInfo(
								this.activity.channels[i].getChannelId(),
								this.activity.channels[i].getChannelTitle(),
								listView, this.activity.channels[i].getPosition() + 1,
								this.activity.channels[i].getSelected(), false,
								""), 2, ScreenInfo
								.refreshScreenWidth(this.activity), this.activity);

				this.activity.pagers.add(pu);
			}
		}
		Logger.logDebug("onPostExecute", "mPagerDataUtils.size()---"
				+ this.activity.pagers.size());
		// Runs even when channels is null, binding the tab bar to whatever pagers remain.
		this.activity.tabBar.setViewPager(this.activity.viewPager,true);
	}

    @Override
	protected String doInBackground(Void... arg0) {
		return prepareChannels(arg0);
	}

    @Override
    protected void onPostExecute(String result) {
    	onChannelsLoaded(result);
    }
	@Override
	protected void onPreExecute() {
	}

}
