/*
 * Background loader for a tab page, chosen by task type: 0 fetches the banner tags and all tags, 1
 * the ranked media accounts, 2 re-reads the subscribed tags from the database before running, 3
 * fetches one page of articles for the subscribed tags. A caller runs start(), which executes the
 * task. onPreExecute may show cached data, runInBackground fetches over HTTP or from cache files,
 * and onTaskFinished applies the results to the owner's views and records hasData as the tab
 * state. Results pass through this task's fields and through shared owner fields such as loading,
 * page, articles and channelId.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.TagsSelectAdapter;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.info.SubscriptionTags;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DataLoadTask extends AsyncTask {
	final WeMediaTabPage owner;
	private int taskType;
	/**
	 * Banner tags parsed for task type 0; they stay null when none were loaded, which makes
	 * showBanner do nothing.
	 */
	private List articleList;
	private List tagList;
	/**
	 * Set when a response with status 0 was parsed; it becomes the tab state reported at the end
	 * of the task.
	 */
	private boolean hasData;
	private MediaPeople[] peopleList;
	private boolean hasArticles;

	public DataLoadTask(WeMediaTabPage owner, int type) {
		this.owner = owner;
		taskType = type;
	}

	/**
	 * Loads one data set: type 0 the hot (banner) tags, type 1 all tags. When offline and a cache
	 * file is present it reads the cache; otherwise it fetches over HTTP and, on status 0,
	 * rewrites that cache file with the response.
	 */
	private void loadData(int type) {
		String dataUrl = "";
		File articleFile = null;
		boolean isUpdated = false;
		JSONObject json;
		switch (type) {
		case 0:
			// Cleared first so that a failed load leaves null rather than the previous list.
			articleList = null;
			articleFile = CacheFiles.getTopTagsFile();
			dataUrl = ApiUrls2.getHotTagsUrl();
			break;
		case 1:
			tagList = null;
			articleFile = CacheFiles.getAllTagsFile();
			dataUrl = ApiUrls2.getAllTagsUrl();
			break;
		default:
			break;
		}

		if (!ConnectivityUtil.isNetworkAvailable(owner.context) && articleFile != null
				&& articleFile.isFile() && articleFile.exists()) {
			json = CacheFileUtil.readJsonObject(articleFile);
		} else {
			json = HttpUtil.getJsonObject(dataUrl);
			isUpdated = true;
		}
		try {
			// Only status 0 counts as success; any other status, or no response, leaves the lists
			// as they were cleared above.
			if (json != null && json.getInt("status") == 0) {
				hasData = true;
				switch (type) {
				case 0:
					articleList = JsonDataParser.parseTagList(json);
					// falls through to case 1
				case 1:
					tagList = JsonDataParser.parseSubscriptionTags(json);
					break;
				default:
					break;
				}
				Logger.printLog("isUpdated" + isUpdated + articleFile);
				if (isUpdated) {
					CacheFileUtil.writeText(json.toString(), articleFile);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread for type 0: shows the banner, hands the tag list to the tags adapter,
	 * and always ends the list's refresh spinner, even when loading failed.
	 */
	private void applyTagData() {
		owner.showBanner(articleList);
		if (hasData && tagList != null && owner.tabInfo != null && owner.tagsListView != null) {
			owner.tagsListView.getTTNewsArticlesAdapter().setAllTags(tagList);
			if (owner.tagsListView != null)
				owner.tagsListView.setRefreshTime(TimeUtils.currentDateTime());
		}
		if (owner.tagsListView != null)
			owner.tagsListView.stopRefresh();
	}

	/**
	 * Loads the ranked media accounts for type 1, reading the rank cache file when offline; a
	 * network fetch with status 0 is written back to that file.
	 */
	private void loadPeople() {
		File cacheFile = CacheFiles.getRankMediaFile();
		JSONObject json;
		boolean isUpdated = false;
		if (!ConnectivityUtil.isNetworkAvailable(owner.context)) {
			json = CacheFileUtil.readJsonObject(cacheFile);
		} else if (cacheFile != null && !cacheFile.isFile()
				&& !cacheFile.exists()
				&& TimeUtils.daysBetween(cacheFile.lastModified(),
						System.currentTimeMillis()) == 0) {
			json = CacheFileUtil.readJsonObject(cacheFile);
		} else {
			json = HttpUtil.getJsonObject(ApiUrls2.getHotAccountListUrl());
			isUpdated = true;
		}
		try {
			if (json != null && json.getInt("status") == 0) {
				hasData = true;
				peopleList = WemediaJsonParser.parseSortedMediaPeoples(json);
				Logger.logDebug("GetDataTask", "newArticles has values");
				if (isUpdated) {
					CacheFileUtil.writeText(json.toString(), cacheFile);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a header view above the list in the tab's content view once the ranked accounts have
	 * loaded; this method itself does not fill the list with peopleList.
	 */
	private void addPeopleHeader() {
		if (hasData && peopleList != null && owner.tabInfo != null) {
			View view = owner.tabInfo.getContentView();
			ListView rankMediasListView = (ListView) view.findViewById(R.id.tags_list);
			LayoutInflater mInflater = LayoutInflater.from(owner.context);
			View rankHeaderLayout = mInflater.inflate(
					R.layout.we_media_tabs_join_header, null);
			rankMediasListView.addHeaderView(rankHeaderLayout);
		}
	}

	/**
	 * Binds owner.subscribedTags to the subscription list when data was loaded, or shows the empty
	 * layout when that list is null or empty; hasData is reset to false before onTaskFinished
	 * reports the tab state.
	 */
	private void applySubscribedTags() {
		Logger.printLog("---------------");
		if (hasData && owner.subscribedTags != null && owner.tabInfo != null) {
			if (owner.subscribeAdapter == null) {
				owner.subscribeAdapter = new TagsSelectAdapter(owner.context,
						owner.subscribedTags, true);
			} else {
				owner.subscribeAdapter.setTags(owner.subscribedTags);
			}
			owner.subscribeList.setAdapter(owner.subscribeAdapter);
		} else if (owner.subscribedTags == null
				|| (owner.subscribedTags != null && owner.subscribedTags.size() == 0)) {
			owner.emptyLayout.setVisibility(View.VISIBLE);
		}
		hasData = false;
	}

	/**
	 * Runs off the UI thread and always returns null; the results travel back through fields
	 * instead.
	 */
	protected String runInBackground(Void... params) {
		String result = null;
		if (owner.imageLoader != null) {
			owner.imageLoader.clearMemoryCache();
		}
		switch (taskType) {
		case 0:
			// Type 0 first fetches the tag-count endpoint, and its status message becomes
			// channelId, which showBanner appends to the banner header text.
			JSONObject json = HttpUtil
					.getJsonObject(ApiUrls2.getTagCountsUrl());
			owner.channelId = JsonDataParser.parseStatusMessage(json);
			loadData(0);
			loadData(1);
			break;

		case 1:
			loadPeople();
			break;

		case 2:
			Logger.printLog("GET_SUBSCRIBE" + AccountHolder.getUserName());
			break;
		case 3:
			loadArticles();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Entry point for callers: execute runs onPreExecute on the calling thread before returning.
	 * This tab's state in the pager adapter is then set to true until onTaskFinished replaces it
	 * with hasData.
	 */
	public void start() {
		execute(new Void[0]);
		if (owner.viewPager != null
				&& owner.viewPager.getTTViewPagerAdapter() != null)
			owner.viewPager.getTTViewPagerAdapter().setTabState(
					owner.tabInfo.getIndex(), true);
	}

	/**
	 * Runs on the UI thread after runInBackground; clearing loading lets loadNextPage start
	 * another task.
	 */
	protected void onTaskFinished(String result) {
		owner.loading = false;
		switch (taskType) {
		case 0:
			applyTagData();
			break;

		case 1:
			addPeopleHeader();
			break;

		case 2:
			applySubscribedTags();
			break;

		case 3:
			applyArticles();
			break;
		default:
			break;
		}
		if (owner.viewPager != null&& owner.viewPager.getTTViewPagerAdapter() != null)
			owner.viewPager.getTTViewPagerAdapter().setTabState(
					owner.tabInfo.getIndex(), hasData);
	}

	/**
	 * Fetches one page of articles for the subscribed tags in the local database: ids of type-1
	 * tags and ids of all other tags go into two bracketed lists in the request URL. Returns true
	 * only when a response with status 0 was parsed into owner.articles.
	 */
	public boolean loadArticles() {
		boolean isSuccess = false;
		hasArticles = false;
		String url = null;
		File cacheFile = CacheFiles.getUserArticlesFile();
		JSONObject json = null;
		WeMediaDbHelper db = new WeMediaDbHelper(owner.context);
		List<SubscriptionTags> allTags = db.getSubscriptionTags();
		db.close();
		String tag_0 = "";
		String tag_1 = "";
		if (allTags != null && allTags.size() > 0) {
			// Builds comma-terminated id lists; for example, type-1 ids 5 and 9 give "5,9,".
			for (int i = 0; i < allTags.size(); i++) {
				if (((SubscriptionTags) ((allTags.get(i)))).getType() == 1) {
					tag_0 = tag_0
							+ ((SubscriptionTags) ((allTags.get(i)))).getId()
							+ ",";
				} else {
					tag_1 = tag_1
							+ ((SubscriptionTags) ((allTags.get(i)))).getId()
							+ ",";
				}
			}
		}
		boolean isUpdated = false;
		Logger.printLog(tag_1 + "-----tag_1----" + tag_0 + (allTags == null ? 0 : allTags.size()));
		// With no subscribed tags the URL stays null and nothing is fetched, so the method returns
		// false and page is left unchanged.
		if (!"".equals(tag_0) || !"".equals(tag_1)) {
			// Drops the trailing comma and wraps the list, turning "5,9," into "[5,9]"; an empty
			// list stays empty.
			tag_0 = tag_0.equals("") ? tag_0
					: "[" + tag_0.substring(0, tag_0.length() - 1) + "]";
			tag_1 = tag_1.equals("") ? tag_1
					: "[" + tag_1.substring(0, tag_1.length() - 1) + "]";
			url = ApiUrls2.getUserNewArticlesUrl(tag_0, tag_1, owner.page);
		}
		if (url != null) {
			Logger.printLog("xxxxxxxx***4**xxxxxxxxxxx" + owner.articles);
			if (ConnectivityUtil.isNetworkAvailable(owner.context)) {
				json = HttpUtil.getJsonObject(url);
				isUpdated = true;
			} else if (owner.page == 1) {
				json = CacheFileUtil.readJsonObject(cacheFile);
			}
			// Undoes the increment made by loadNextPage so that the failed page is requested again
			// next time; for example, a failed page 3 goes back to 2.
			if (json == null) {
				owner.page--;
			}
			try {
				if (json != null && json.getInt("status") == 0) {
					owner.articles = WemediaJsonParser
							.parseMediaArticles(json);
					hasArticles = true;
					isSuccess = true;
					Logger.printLog("xxxxxxxx***3**xxxxxxxxxxx" + owner.page);
					// Only a freshly fetched first page is cached, which matches the page-1-only
					// fallback above.
					if (isUpdated && owner.page == 1) {
						CacheFileUtil.writeText(json.toString(), cacheFile);
						isSuccess = true;
					} else {
						isSuccess = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * Runs on the UI thread for type 3: shows the loaded page and stops the refresh spinner
	 * whether or not the load succeeded.
	 */
	public void applyArticles() {

		Logger.printLog("isArticleSucceed-----" + hasArticles
				+ (owner.articles != null));
		if (hasArticles) {
			owner.showArticles(owner.articles);
			if (owner.articlesListView != null)
				owner.articlesListView.setRefreshTime(TimeUtils.currentDateTime());
		}
		if (owner.articlesListView != null)
			owner.articlesListView.stopRefresh();
		// A successful load with fewer than 20 articles switches the list's load-more state.
		if (hasArticles && (owner.articles == null || owner.articles.length < 20) && owner.articlesListView != null){
			owner.articlesListView.setLoadMoreState(1, true);
		}
		// A first page with no articles swaps the list for the empty layout and its retry button.
		if (owner.page == 1 && owner.articles == null) {
			owner.articlesEmptyLayout.setVisibility(View.VISIBLE);
			owner.articlesListView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The raw AsyncTask signature passes Object arrays; start() always passes an empty Void array,
	 * so this cast holds.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return runInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onTaskFinished((String) result);
	}

	/**
	 * Runs on the UI thread before the background work and marks the owner as busy.
	 */
	@Override
	protected void onPreExecute() {
		owner.loading = true;
		JSONObject json;
		switch (taskType) {
		case 0:
			// Shows the cached banner and tags at once so the page is not blank while the network
			// load runs; refreshTags turns useCache off, so later tag loads skip this.
			if (owner.useCache) {
				File articleFile = CacheFiles.getTopTagsFile();
				if (articleFile != null && articleFile.isFile() && articleFile.exists()) {
					json = CacheFileUtil.readJsonObject(articleFile);
					try {
						if (json != null && json.getInt("status") == 0) {
							articleList = JsonDataParser.parseTagList(json);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					owner.showBanner(articleList);
				}
				File tagFile = CacheFiles.getAllTagsFile();
				if (tagFile != null && tagFile.isFile() && tagFile.exists()) {
					json = CacheFileUtil.readJsonObject(tagFile);
					try {
						if (json != null && json.getInt("status") == 0) {
							tagList = JsonDataParser.parseSubscriptionTags(json);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					owner.showTagArticles(tagList);
				}
			}
			break;
		// Hides the empty layout and re-reads the subscribed tags from the database here on the UI
		// thread, because the background step does no loading for this type.
		case 2:
			owner.emptyLayout.setVisibility(View.INVISIBLE);
			owner.refreshSubscriptions();
			break;
		default:
			break;
		}
	}
}
