/*
 * Loads four lists of media accounts for the main media pager page on a worker thread, then binds
 * them into the host's views on the UI thread. doInBackground runs four fetchers in sequence. Each
 * fetcher takes JSON from the network when connectivity is available, or else reads its own cache
 * file. It parses the JSON when its status is 0 and rewrites the cache only after a network fetch.
 * The parsed arrays wait in fields until onPostExecute hands them to the banner, the hot and
 * recommend scroll views and the labelled group tabs. It then reports to the view pager adapter
 * whether any list loaded.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.MediaPeopleAdapter;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.info.SpecialMediaPeople;
import com.brabedex.wemedia.view.TTMediasScrollView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class MediaPagerLoadTask extends AsyncTask<Void, Void, String> {
	/**
	 * Filled by getMediaHigh and shown through host.showBanner; stays null until that fetch
	 * returns status 0.
	 */
	private MediaPeople[] newsPeoples;
	/**
	 * Filled by getHotMedia; stays null if the fetch or parse fails, and updateHotMedia then
	 * leaves the hot view alone.
	 */
	private MediaPeople[] hotPeoples;
	private MediaPeople[] recommendPeoples; //推薦欄目
	/**
	 * One entry per labelled group; its length decides how many indexed tab views updateMediaTabs
	 * fills.
	 */
	private SpecialMediaPeople[] specialGroups; //其它分組
    /**
     * Base resource names; updateMediaTabs passes each with a group index to
     * ResourceUtil.getResourceId to find that group's views.
     */
    private final String linearTabId = "ll_pager_main_tab_media_other";
    private final String textTabId = "tv_pager_main_tab_media_other";
    private final String scrollTabId = "ttmsv_pager_main_tab_media_other";
	/**
	 * Shared by all four fetchers and set by whichever succeeds, so one good list out of four
	 * marks the page loaded in onPostExecute.
	 */
	private boolean dataLoaded;
    final MediaDataLoader host;

    public MediaPagerLoadTask(MediaDataLoader host){
    	super();
        this.host = host;
        this.dataLoaded = false;
    }

	@Override
	protected String doInBackground(Void... params) {
		// The four requests run one after another, so a slow endpoint delays every later list and
		// the whole UI update.
		getMediaHigh();
		getHotMedia();
		getNewMedia();
		getMediaTabs();
		return null;
	}

    private void getMediaHigh(){
        JSONObject json = null;
		// Cleared on the offline path so the cache is only rewritten with JSON just fetched from
		// the network.
		boolean isUpdateCache = true; 
		File file = CacheFiles.getAdMediaFile();
        // When the network is available a null fetch result is not replaced by the cache, so that
        // list simply stays null.
        if (ConnectivityUtil.isNetworkAvailable(host.context)) {
        	json = HttpUtil.getJsonObject(ApiUrls2.getMediaHighRecommendUrl()); // 获取网络上的Json
        } else {
        	json = CacheFileUtil.readJsonObject(file); // 無網絡 使用本地緩存的Json數據
        	isUpdateCache = false;
        }
        try {
            // Only status 0 counts as success; a missing status key throws JSONException, which is
            // printed and leaves the list null.
            if (json != null && json.getInt("status") == 0) {
                dataLoaded = true;
                newsPeoples = WemediaJsonParser.parseMediaPeoples(json);
                Logger.logDebug("GetDataTask", "newArticles has values");
                if (isUpdateCache)
                	CacheFileUtil.writeText(json.toString(), file);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * newsPeoples may still be null here if its fetch failed; it is passed to the host as is.
     */
    private void updateBannerView(){
    	host.showBanner(newsPeoples);
    }

    private void getHotMedia(){
        JSONObject json = null;
		boolean isUpdateCache = true; 
		File file = CacheFiles.getRecommendMediaFile();
        if (ConnectivityUtil.isNetworkAvailable(host.context)) {
        	json = HttpUtil.getJsonObject(ApiUrls2.getChoiceMediaListUrl()); // 获取网络上的Json
        } else {
        	json = CacheFileUtil.readJsonObject(file); // 無網絡 使用本地緩存的Json數據
        	isUpdateCache = false;
        }
        try {
            if (json != null && json.getInt("status") == 0) {
                dataLoaded = true;
                hotPeoples = WemediaJsonParser.parseMediaPeoples(json);
                Logger.logDebug("GetDataTask", "newArticles has values");
                if (isUpdateCache)
                	CacheFileUtil.writeText(json.toString(), file);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds the hot list only when data arrived and the host's bannerView exists; a new adapter is
     * created on every run.
     */
    private void updateHotMedia(){
    	if (hotPeoples!= null){
    		if (host.bannerView!=null){
        	   TTMediasScrollView scrollView = (TTMediasScrollView) host.bannerView.findViewById(R.id.ttmsv_pager_main_tab_media_hot);
    	       MediaPeopleAdapter newAdapter = new MediaPeopleAdapter(host.context, hotPeoples, scrollView);
    	       scrollView.bindAdapter(host.context, newAdapter);
    		}
    	}
    }

    private void getNewMedia(){
        JSONObject json = null;
		boolean isUpdateCache = true; 
		File file = CacheFiles.getNewMediaFile();
        if (ConnectivityUtil.isNetworkAvailable(host.context)) {
        	json = HttpUtil.getJsonObject(ApiUrls2.getMediaLatestAccountUrl());
        	Logger.logDebug("getMediaChooseNewUrl", ApiUrls2.getMediaLatestAccountUrl());
        } else {
        	json = CacheFileUtil.readJsonObject(file); // 無網絡 使用本地緩存的Json數據
        	isUpdateCache = false;
        }
        try {
            if (json != null && json.getInt("status") == 0) {
                dataLoaded = true;
                recommendPeoples = WemediaJsonParser.parseMediaPeoples(json);
                Logger.logDebug("GetDataTask", "newArticles has values");
                if (isUpdateCache)
                	CacheFileUtil.writeText(json.toString(), file);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as updateHotMedia, using recommendPeoples and the recommend scroll view.
     */
    private void updateNewMedia(){
    	if (recommendPeoples!= null){
    		if (host.bannerView!=null){
        	   TTMediasScrollView scrollView = (TTMediasScrollView) host.bannerView.findViewById(R.id.ttmsv_pager_main_tab_media_recommend);
    	       MediaPeopleAdapter newAdapter = new MediaPeopleAdapter(host.context, recommendPeoples, scrollView);
    	       scrollView.bindAdapter(host.context, newAdapter);
    		}
    	}
    }

    private void getMediaTabs(){
        JSONObject json = null;
		boolean isUpdateCache = true; 
		File file = CacheFiles.getOthersMediaFile();
        if (ConnectivityUtil.isNetworkAvailable(host.context)) {
        	json = HttpUtil.getJsonObject(ApiUrls2.getMediaLabelListUrl()); // 获取网络上的Json
        } else {
        	json = CacheFileUtil.readJsonObject(file); // 無網絡 使用本地緩存的Json數據
        	isUpdateCache = false;
        }
        try {
            if (json != null && json.getInt("status") == 0) {
                dataLoaded = true;
                specialGroups = WemediaJsonParser.parseSpecialMediaPeoples(json);
                Logger.logDebug("GetDataTask", "newArticles has values");
                if (isUpdateCache)
                	CacheFileUtil.writeText(json.toString(), file);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * For each group index it makes the tab layout visible, sets the label text and binds that
     * group's people to its scroll view.
     */
    private void updateMediaTabs(){
    	if (specialGroups!= null){
    		if (host.bannerView!=null){
    	    	// The looked-up views are used without null checks, so the layout needs a full set
    	    	// for each index; with three groups, indices 0, 1 and 2 must all exist.
    	    	for(int i=0; i < specialGroups.length;i++){
    	    		LinearLayout ll = (LinearLayout) host.bannerView.findViewById(
    	    				ResourceUtil.getResourceId(host.context, "id", linearTabId,i));
    	    		ll.setVisibility(View.VISIBLE);
    	    		TextView txt= (TextView) host.bannerView.findViewById(
    	    				ResourceUtil.getResourceId(host.context, "id", textTabId,i));
    	    		txt.setText(specialGroups[i].getLabelName());
    	        	TTMediasScrollView scrollView = (TTMediasScrollView) host.bannerView.findViewById(
    		 				ResourceUtil.getResourceId(host.context, "id", scrollTabId,i));
    	           	MediaPeopleAdapter newAdapter = new MediaPeopleAdapter(host.context, 
    	           			specialGroups[i].getMediaPeoples(), scrollView);
    		 	    scrollView.bindAdapter(host.context, newAdapter);
    	    	}
    		}
    	}
    }
    
    @Override
	protected void onPostExecute(String result) {
    	// Runs on the UI thread after doInBackground, which is why all view work happens from
    	// here.
    	updateBannerView();
    	updateHotMedia();
    	updateNewMedia();
    	updateMediaTabs();
        // Replaces the provisional true from startLoad with dataLoaded, so a page where every
        // fetch failed ends up marked not loaded.
        if (host.viewPager!=null && host.viewPager.getTTViewPagerAdapter()!=null){
        	host.viewPager.getTTViewPagerAdapter().setPageLoaded(host.tabItem.getIndex(), dataLoaded);
        }
	}

	/**
	 * execute only queues the task and may run once per instance, so each load needs a new
	 * MediaPagerLoadTask; the page is marked loaded immediately, before any data arrives.
	 */
	public void startLoad() {
		execute();
        if (host.viewPager!=null && host.viewPager.getTTViewPagerAdapter()!=null){
        	host.viewPager.getTTViewPagerAdapter().setPageLoaded(host.tabItem.getIndex(), true);
        }
    }

}
