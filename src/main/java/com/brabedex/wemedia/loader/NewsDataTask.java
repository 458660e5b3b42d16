/*
 * Fetches a tab's topics, articles or both in the background and applies the result to the
 * controller's list on the UI thread. Data comes from the network when one is available and
 * otherwise from the tab's cache file. Fresh network responses with status 0 are written back to
 * the cache, and for articles only page 1 is written. The controller's loading flag is true from
 * onPreExecute until onPostExecute or onCancelled, and loadNextPage checks it. Each mode pairs one
 * fetch step with one apply step.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.NewsTopic;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class NewsDataTask extends AsyncTask<Void, Void, String> {
	
	static final int MODE_TOPICS = 0;
	static final int MODE_ARTICLES = 1;
	static final int MODE_ALL = 2;
	
	final NewsDataController controller; 
	private int mode;
	
	/**
	 * Written on the background thread and read in onPostExecute; the has flags record whether a
	 * status-0 response was parsed.
	 */
	private NewsTopic[] newTopics;
	private MediaArticle[] newArticles;
	
	private boolean hasTopics;
	private boolean hasArticles;
	
	
	public NewsDataTask(NewsDataController controller, int mode){
		this.controller = controller;
		this.mode = mode;
		hasTopics = false;
		hasArticles = false;
	}
	
	/**
	 * Returns true for the hot tab without fetching, and applyTopics never shows topics for that
	 * tab. Otherwise it returns true only when a status-0 response was parsed.
	 */
	private boolean fetchTopics(){
		boolean ret = true;
		String url = null;
		File cache = null;
		JSONObject jsonObject = null;
		boolean isFromNet = false;

		if (controller.index == NewsDataController.TAB_CHOOSE) {
			cache = CacheFiles.getChooseTopicFile();
			url = ApiUrls2.getChoiceTopicLimitListUrl();
		} else if (controller.index == NewsDataController.TAB_HOT) {
			return ret;
		} else {
			cache = CacheFiles.getOtherTopicFile(controller.tabSource.getTabId());
			url = ApiUrls2.getChannelTopicLimitListUrl(controller.tabSource.getTabId());
		}
		
		if(null == url)	return false;
		
		// With a network, the cache is not read even if the request fails; only the offline case
		// reaches cached topics.
		isFromNet = ConnectivityUtil.isNetworkAvailable(controller.context);

		if (isFromNet) {
			jsonObject = HttpUtil.getJsonObject(url);
		}
		else {
			jsonObject = CacheFileUtil.readJsonObject(cache);
		}
		
		try {
			if (jsonObject != null) {
				if (jsonObject.getInt("status") == 0) {
					newTopics = WemediaJsonParser.parseNewsTopics(jsonObject);
					hasTopics = true;
					if (isFromNet) {
						Logger.logDebug("GetDataTask", "newArticles has values");
						CacheFileUtil.writeText(jsonObject.toString(), cache);
					}
				} else {
					ret = false;
				}
			}else{
				ret = false;
			}
		} catch (JSONException e) {
			ret = false;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * The hot tab needs a verified account to build a URL and has no cache file. Without a URL
	 * nothing is fetched and false is returned.
	 */
	private boolean fetchArticles(){
		boolean ret = false;
		
		String url = null;
		File cache = null;
		
		JSONObject jsonObject = null;
		boolean isFromNet = false;
		
		if (controller.index == NewsDataController.TAB_CHOOSE) {
			cache = CacheFiles.getChooseArticleFile();
			url = ApiUrls2.getChoicePaperUrl(controller.pageIndex);
		} else if (controller.index == NewsDataController.TAB_HOT) {
			if (AccountHolder.isVerified()) {
				url = ApiUrls2.getAccountFavoritePaperListUrl(AccountHolder.getAccountId(), controller.pageIndex);
			}
		} else {
			cache = CacheFiles.getOtherArticleFile(controller.tabSource.getTabId());
			url = ApiUrls2.getChannelPaperLatestUrl(controller.tabSource.getTabId(), controller.pageIndex);
		}

		if (url != null) {
			ret = true;
			isFromNet = ConnectivityUtil.isNetworkAvailable(controller.context);
			if (isFromNet) {
				jsonObject = HttpUtil.getJsonObject(url);
			} else if (controller.pageIndex == 1) {
				jsonObject = CacheFileUtil.readJsonObject(cache);
			}
			
			// A missing response undoes the increment from loadNextPage. If page 3 fails,
			// pageIndex goes back to 2, so the next load-more asks for page 3 again. After a
			// refresh at page 1 it drops to 0.
			if(null == jsonObject){
				controller.pageIndex--;
			}

			try {
				if (jsonObject != null) {
					if (jsonObject.getInt("status") == 0) {

						if (controller.index == NewsDataController.TAB_CHOOSE) {
							newArticles = WemediaJsonParser.parseMediaArticles(jsonObject);
						} else if (controller.index == NewsDataController.TAB_HOT) {
							newArticles = WemediaJsonParser.parseMediaArticles(jsonObject);
						} else {
							newArticles = WemediaJsonParser.parseMediaArticles(jsonObject);
						}
						
						hasArticles = true;

						if (isFromNet) {
							Logger.logDebug("GetDataTask", "newArticles has values");
							switch (controller.index) {
							case NewsDataController.TAB_CHOOSE:
								if (controller.pageIndex == 1) {
									CacheFileUtil.writeText(jsonObject.toString(), cache);
								}
								break;
							case NewsDataController.TAB_HOT:
								if (controller.pageIndex == 1) {
									CacheFileUtil.writeText(jsonObject.toString(), cache);
								}
								break;
							case NewsDataController.TAB_OTHER:
								if (controller.pageIndex == 1) {
									CacheFileUtil.writeText(jsonObject.toString(), cache);
								}
								break;
							}
						}
					} else {
						ret = false;
					}
				} else {
					ret = false;
				}
			} catch (JSONException e) {
				ret = false;
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	private void fetchAll(){
		fetchTopics();
		fetchArticles();
	}
	
	private void applyTopics(){
		if(hasTopics && controller.index != NewsDataController.TAB_HOT){
            controller.showTopics(newTopics);
		}
	}
	
	/**
	 * Merges a load-more page into the list. Fewer than 20 articles, e.g. 12, marks the end:
	 * noMoreData blocks further load-more calls and the footer state is changed. The load-more
	 * spinner is finished in every case.
	 */
	private void applyArticles(){
		if(hasArticles && null != newArticles && controller.listView != null && 
				controller.listView.getTTNewsArticlesAdapter() != null ){
			controller.listView.getTTNewsArticlesAdapter().mergeArticles(newArticles);
		}
		//check if no more data
		if (hasArticles && (newArticles == null || newArticles.length < 20)) {
			controller.noMoreData = true;
			if (null != controller.listView) {
				controller.listView.setFooterState(1, true);
			}
		}
        if (controller.listView != null){
        	controller.listView.finishLoadMore();
        } 
	}
	
	/**
	 * Replaces the list rather than merging, stamps the refresh time, ends pull-to-refresh and
	 * applies the same fewer-than-20 rule. It then sets the tab page ready only when both topics
	 * and articles arrived.
	 */
	private void applyAll(){
		applyTopics();
		if(hasArticles){
			controller.showArticles(newArticles);
            if (controller.listView != null) {
            	controller.listView.setRefreshTime(TimeUtils.currentDateTime());
            }
		}
        if (controller.listView != null){
        	controller.listView.finishRefresh();
        } 
		//check if no more data
		if (hasArticles && (newArticles == null || newArticles.length < 20)) {
			controller.noMoreData = true;
			if (null != controller.listView) {
				controller.listView.setFooterState(1, true);
			}
		}
        if (null != controller.viewPager && null != controller.viewPager.getTTViewPagerAdapter()) {
        	controller.viewPager.getTTViewPagerAdapter()
        		.setPageReady(controller.tabSource.getIndex(), hasTopics && hasArticles);
        } 
	}

	@Override
	protected String doInBackground(Void... params) {
		
		switch(mode){
		case NewsDataTask.MODE_TOPICS:
			fetchTopics();
			break;
		case NewsDataTask.MODE_ARTICLES:
			fetchArticles();
			break;
		case NewsDataTask.MODE_ALL:
			fetchAll();
			break;
		default:
		}
		
		return null;
	}
	
	/**
	 * Marks the page ready as soon as the task is queued, and applyAll may later set it to false.
	 * execute must be called on the UI thread.
	 */
	public void start(){
		execute();
        if (null != controller.viewPager && null != controller.viewPager.getTTViewPagerAdapter()) {
        	controller.viewPager.getTTViewPagerAdapter().setPageReady(controller.tabSource.getIndex(), true);
        }
	}

	@Override
	protected void onPostExecute(String result) {
		switch(mode){
		case NewsDataTask.MODE_TOPICS:
			applyTopics();
			break;
		case NewsDataTask.MODE_ARTICLES:
			applyArticles();
			break;
		case NewsDataTask.MODE_ALL:
			applyAll();
			break;
		default:
		}
		// Cleared only after applying, so load-more stays blocked until the list has been updated.
		controller.loading = false;
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		controller.loading = false;
        if (controller.listView != null) 
        	controller.listView.finishLoadMore();
	}

	@Override
	protected void onPreExecute() {
		controller.loading = true;
		super.onPreExecute();
	}

}
