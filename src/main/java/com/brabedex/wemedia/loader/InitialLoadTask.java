/*
 * Startup load for a news tab. In the background it reads the cached topic and article JSON for
 * the tab's kind. On the UI thread it then shows whatever parsed and launches a full fetch through
 * NewsDataTask. The list's loading indicator is shown before the background step. Results pass
 * between the two threads through the topics and articles fields, which the background step sets
 * to null first.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.NewsTopic;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class InitialLoadTask extends AsyncTask<Void, Void, String> {
	
	final NewsDataController controller;
	
	public NewsTopic[] topics;
	public MediaArticle[] articles;
	
	InitialLoadTask(NewsDataController controller){
		this.controller = controller;
	}
	
	protected String loadLocal(Void... params){
		File topicFile = null;
		File articleFile = null;
		JSONObject jsonObject;
		
		topics = null;
		articles = null;
		
		// The hot tab has no cache files, so both files stay null and nothing is shown from disk
		// for it.
		switch(controller.index){
		case NewsDataController.TAB_CHOOSE:
			topicFile = CacheFiles.getChooseTopicFile();
			articleFile = CacheFiles.getChooseArticleFile();
			break;
		case NewsDataController.TAB_HOT:
			break;
		case NewsDataController.TAB_OTHER:
			topicFile = CacheFiles
					.getOtherTopicFile(controller.tabSource
							.getTabId());
			articleFile = CacheFiles
					.getOtherArticleFile(controller.tabSource
							.getTabId());
			break;
		}
		if (topicFile != null && topicFile.exists()
				&& topicFile.isFile()) {

			jsonObject = CacheFileUtil.readJsonObject(topicFile);
			if (jsonObject != null) {
				try {
					// Only a status of 0 counts as usable; any other status leaves the field null,
					// and so does a missing or non-numeric status, which throws JSONException.
					if (jsonObject.getInt("status") == 0) {
						topics = WemediaJsonParser
								.parseNewsTopics(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		if (articleFile != null && articleFile.exists()
				&& articleFile.isFile()) {

			jsonObject = CacheFileUtil.readJsonObject(articleFile);
			if (jsonObject != null) {
				try {
					if (jsonObject.getInt("status") == 0) {
						articles = WemediaJsonParser
								.parseMediaArticles(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
    /**
     * Shows each cached part on its own, then starts the NewsDataTask even when nothing was
     * cached, so the disk read is always followed by a fresh fetch.
     */
    protected void onLocalLoaded(String result) {
		super.onPostExecute(result);
		if (topics != null) {
			controller.showTopics(topics);
		}
	
		if (articles != null) {
			controller.showArticles(articles);
		}
		
		new NewsDataTask(controller, NewsDataTask.MODE_ALL).start();
    }

	@Override
	protected String doInBackground(Void... params) {
		return loadLocal(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLocalLoaded(result);
	}

	@Override
	protected void onPreExecute() {
        if (controller.listView != null) {
        	controller.listView.showLoading();
        }
		super.onPreExecute();
	}

}
