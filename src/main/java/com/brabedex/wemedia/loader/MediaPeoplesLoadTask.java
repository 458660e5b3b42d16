/*
 * Loads one page of a category's media accounts for the host list from the network or a per-tab
 * cache file, and merges it into the list adapter. host.loadCount is the page number; failures
 * decrement it so the next request asks for the same page again. Only page 1 is cached or served
 * offline. host.loadingMore is raised in onPreExecute and cleared in onPostExecute, and mode 0
 * replaces the list while mode 1 appends.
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
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;
import com.brabedex.wemedia.info.MediaPeople;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class MediaPeoplesLoadTask extends AsyncTask<Void, Void, String> {
	/**
	 * Set only for a status 0 response; it gates the adapter update, the refresh time, the end
	 * check and the page-loaded flag.
	 */
	private boolean loaded;
    private int mode;
    private MediaPeople[] peoples;
    final MediaDataLoader host;

    public MediaPeoplesLoadTask(MediaDataLoader host, int mode){
        super();
        this.host = host;
        this.mode = mode;
        loaded = false;
    }

    @Override
	protected void onPreExecute() {
    	host.loadingMore = true;
	}

	@Override
	protected String doInBackground(Void... params) {
        JSONObject json = null;
		boolean isUpdateCache = false; 
		File file = CacheFiles.getPaperPageFile(host.tabItem.getId(),host.tabItem.getIndex());
        if (ConnectivityUtil.isNetworkAvailable(host.context)) {
			if (file == null || file.isFile() || file.exists()|| TimeUtils.daysBetween(
					file.lastModified(), System.currentTimeMillis()) != 0) {
				// 獲取網絡上的Json
				json = HttpUtil.getJsonObject(ApiUrls2.getClassMediaListUrl(
						host.tabItem.getId(), host.loadCount));
				// A failed fetch steps loadCount back, for example from 3 to 2, so the next load
				// retries page 3.
				if (json == null) host.loadCount--;
				else isUpdateCache = true;
			} else {
				json = CacheFileUtil.readJsonObject(file);
			}
		} else if (host.loadCount == 1) {
			// 無網絡 使用本地緩存的Json數據
			json = CacheFileUtil.readJsonObject(file);
			isUpdateCache = false;
		} else {
			// Offline beyond the first page there is nothing to read, so loadCount is rolled back
			// just as after a failed fetch.
			host.loadCount--;
		}
        try {
            if (json != null && json.getInt("status") == 0) {
                loaded = true;
                peoples = WemediaJsonParser.parseMediaPeoples(json);
                Logger.logDebug("GetDataTask", "newArticles has values");
                // Only page 1 is written, matching the offline branch, which reads the file only
                // when loadCount is 1.
                if (isUpdateCache && host.loadCount==1)
                	CacheFileUtil.writeText(json.toString(), file);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void startLoad() {
        execute();
        if (host.viewPager!=null && host.viewPager.getTTViewPagerAdapter()!=null){
        	host.viewPager.getTTViewPagerAdapter().setPageLoaded(host.tabItem.getIndex(), true);
        }
    }

    @Override
	protected void onPostExecute(String result) {
		if (loaded && peoples != null ) {
			if (host.mediaList != null){
	    		MediaPeopleListAdapter adapter = host.mediaList.getTTCommonMediasAdapter() ;
	     		// The first result creates the adapter whatever the mode; later results replace
	     		// (mode 0) or append (mode 1).
	     		if (adapter == null){
	     			MediaPeopleListAdapter newAdapter = new MediaPeopleListAdapter(host.mediaList, peoples, host.dataSource);
				    host.mediaList.setAdapter(newAdapter);
	     		} else {
					switch (mode) {
	                case 0:
	                   adapter.setPeople(peoples);
	                   break;
					case 1:
						adapter.appendPeople(peoples);
					    break;
					}
	     		}
			}

		}
		host.loadingMore = false;
		if (loaded && host.mediaList!=null)
		      host.mediaList.setRefreshTime(TimeUtils.currentDateTime());
		// A page under 20 entries, for example 12, is taken as the last one: host.loading is set
		// and setLoadMoreState(1, true) is called.
		if (loaded && (peoples == null || peoples.length < 20)) {
			host.loading =true;
			if (host.mediaList!=null)
			host.mediaList.setLoadMoreState(1, true);
		}

		// Ends the indicator the mode started: the refresh header for 0, the load-more footer for
		// 1.
		switch (mode) {
		case 0:
			if (host.mediaList!=null)
			host.mediaList.onRefreshComplete();
			break;
		case 1:
			if (host.mediaList!=null)
			host.mediaList.onLoadMoreComplete();
			break;
		}
        // Replaces the provisional true from startLoad with whether this page actually loaded.
        if (host.viewPager!=null && host.viewPager.getTTViewPagerAdapter()!=null){
        	host.viewPager.getTTViewPagerAdapter().setPageLoaded(host.tabItem.getIndex(), loaded);
        }
	}

}
