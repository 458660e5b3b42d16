/*
 * Loads one of two ranking lists, articles or media people, chosen by the type passed in, and
 * fills the matching list view in the ranking page. The background step reads the cache when
 * offline and otherwise goes to the network, saving status-0 network responses back to the cache.
 * On the UI thread it sets the list's line style, click listener and adapter. It also updates the
 * page's ready flag from hasData and notifies the people callback.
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
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.MediaArticleAdapter;
import com.brabedex.wemedia.adapter.RankMediaPeopleAdapter;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.view.TTRankMediasListView;
import com.brabedex.wemedia.view.TTRankNewsListView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class RankListTask extends AsyncTask<Void, Void, String> {
	
	final TabBarController controller;
	
	private int type;
	
	private MediaArticle[] articles;
	private MediaPeople[] people;
	/**
	 * Set only when a status-0 response was parsed; it controls both showing the list and the page
	 * ready flag.
	 */
	private boolean hasData;
	
	public RankListTask(TabBarController controller, int type){
		this.controller = controller;
		this.type = type;
	}
	
	private void fetchArticles(){

		File cache = CacheFiles.getRankNewsFile();
		JSONObject jsonObject = null;
		boolean isFromNet = false;
		
		if (!ConnectivityUtil.isNetworkAvailable(controller.context)) {
			jsonObject = CacheFileUtil.readJsonObject(cache);
		} else {
			// Whenever this whole condition is false, a network request is sent and its result is
			// marked for caching.
			if (cache != null && !cache.isFile() && !cache.exists() 
					&& TimeUtils.daysBetween(cache.lastModified(), System.currentTimeMillis()) == 0L) {
				jsonObject = CacheFileUtil.readJsonObject(cache);
			} else {
				jsonObject = HttpUtil.getJsonObject(ApiUrls2.getHotPaperListUrl());
				isFromNet = true;
			}
		}

		try {
			if (jsonObject != null) {
				if (jsonObject.getInt("status") == 0) {
					hasData = true;
					this.articles = WemediaJsonParser.parseSortedMediaArticles(jsonObject);
					Logger.logDebug("GetDataTask", "newArticles has values");

					if (isFromNet) {
						CacheFileUtil.writeText(jsonObject.toString(), cache);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The section view is found by id in the page's content view and cast, so the page must hold a
	 * TTRankNewsListView with that id.
	 */
	private void showArticles(){
		if (hasData && articles != null && controller.sourcePage != null ) {
			TTRankNewsListView listView = 
					(TTRankNewsListView)controller.sourcePage.getContentView().findViewById(R.id.rankListViewSection1);
			listView.setLine(controller.normalColor, controller.leftPadding,
					controller.topPadding, controller.rightPadding);
			listView.setOnItemClickListener(new RankNewsItemClickListener(this, listView));
			listView.setAdapter(new MediaArticleAdapter(listView, articles));
		}
	}
	
	/**
	 * Same flow as fetchArticles, with the media cache file and the account ranking URL.
	 */
	private void fetchPeople(){

		File cache = CacheFiles.getRankMediaFile();
		JSONObject jsonObject = null;
		boolean isFromNet = false;
		
		if (!ConnectivityUtil.isNetworkAvailable(controller.context)) {
			jsonObject = CacheFileUtil.readJsonObject(cache);
		} else {
			if (cache != null && !cache.isFile() && !cache.exists() 
					&& TimeUtils.daysBetween(cache.lastModified(), System.currentTimeMillis()) == 0L) {
				jsonObject = CacheFileUtil.readJsonObject(cache);
			} else {
				jsonObject = HttpUtil.getJsonObject(ApiUrls2.getHotAccountListUrl());
				isFromNet = true;
			}
		}

		try {
			if (jsonObject != null) {
				if (jsonObject.getInt("status") == 0) {
					hasData = true;
					this.people = WemediaJsonParser.parseSortedMediaPeoples(jsonObject);
					Logger.logDebug("GetDataTask", "newArticles has values");

					if (isFromNet) {
						CacheFileUtil.writeText(jsonObject.toString(), cache);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showPeople(){
		if (hasData && people != null && controller.sourcePage != null) {
			TTRankMediasListView listView = 
					(TTRankMediasListView)controller.sourcePage.getContentView().findViewById(R.id.rankListViewSection2);
			// The people list uses the second padding set and selectedColor, which the controller
			// sets to the same value as normalColor.
			listView.setLine(controller.selectedColor, controller.padding2Left,
					controller.padding2Top, controller.padding2Right);
			listView.setOnItemClickListener(new RankMediasItemClickListener(this, listView));
			listView.setAdapter(new RankMediaPeopleAdapter(listView, people, controller.articleSource));
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		
		switch(type){
		case TabBarController.TYPE_ARTICLES:
			fetchArticles();
			break;
		case TabBarController.TYPE_PEOPLE:
			fetchPeople();
			break;
		default:
		}
		
		return null;
	}
	
	/**
	 * Marks the page ready as soon as the task is queued; onPostExecute then sets it to hasData.
	 */
	public void start(){
		execute();
        if (null != controller.viewPager && null != controller.viewPager.getTTViewPagerAdapter()) {
        	controller.viewPager.getTTViewPagerAdapter().setPageReady(controller.sourcePage.getIndex(), true);
        }
	}

	@Override
	protected void onPostExecute(String result) {
		switch(type){
		case TabBarController.TYPE_ARTICLES:
			showArticles();
			break;
		case TabBarController.TYPE_PEOPLE:
			showPeople();
			break;
		default:
		}
		if (null != controller.viewPager && null != controller.viewPager.getTTViewPagerAdapter()) {
        	controller.viewPager.getTTViewPagerAdapter().setPageReady(controller.sourcePage.getIndex(), hasData);
        } 
		// Called after every run, whether or not data arrived, with 0, 0 and null.
		if(null != controller.peopleSource){
			controller.peopleSource.onJsonResult(0, 0, null);
		}
	}

	@Override
	protected void onPreExecute() {
	}

}
