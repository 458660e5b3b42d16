/*
 * Loads one page of channel items into a news list view, either appending them or replacing the
 * list. The mode value chooses how the result is applied. Unlike the controller-driven tasks, it
 * keeps its own copy of page, context and list view. The end-of-list marker is a static field, so
 * it is shared by every instance and cleared by every constructor. hotOnly picks which list URL is
 * requested.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.info.NewsChanelTuCao;
import com.brabedex.wemedia.view.TTNewsTuCaoListView;

import org.json.JSONException;
import org.json.JSONObject;

public class TuCaoLoadTask extends AsyncTask<Void, Void, String> {

	private int mode;
	private boolean success;
	private TTNewsTuCaoListView listView;
	private NewsChanelTuCao[] items;
	private Context context;
	private int page;
	private boolean hotOnly;
	/**
	 * Static, so any task that finds a short page sets it for all instances, and creating any new
	 * task clears it.
	 */
	public static boolean reachedEnd = false;

	public TuCaoLoadTask(Context context, int mode,
			TTNewsTuCaoListView listView, int page, boolean hotOnly) {
		super();
		this.mode = mode;
		success = false;
		this.listView = listView;
		this.context = context;
		this.page = page;
		this.hotOnly = hotOnly;
		reachedEnd = false;
	}

	private boolean fetchItems() {
		// This local shadows the field; the field is set separately so the UI-thread methods can
		// read the outcome.
		boolean success = false;
		String tucaoUrl;
		if (hotOnly)
			tucaoUrl = ApiUrls2.getGrooveNewListUrl(page);
		else
			tucaoUrl = ApiUrls2.getGrooveListUrl(page);
		Logger.logDebug("tucao", tucaoUrl);
		if (tucaoUrl != null) {
			JSONObject data = null;
			if (ConnectivityUtil.isNetworkAvailable(context)) {
				data = HttpUtil.getJsonObject(tucaoUrl);
			} else {
				// Without a network the data comes from CacheFileUtil instead of a request.
				data = CacheFileUtil.readJsonObject(null);
			}

			if (null == data) {
				// page is this task's own copy, so rolling it back does not change the caller's
				// page.
				page--;
			}
			try {
				// Only status 0 fills items; otherwise items keep their earlier value, which is
				// null for a new task.
				if (null != data && data.getInt("status") == 0) {
					items = WemediaJsonParser.parseTucaoChannels(data);
					success = true;
					this.success = true;
				} else {
					success = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				success = false;
			}
		}
		return success;
	}

	private void fetchOnly() {
		fetchItems();
	}

	private void applyArticles() {
		Logger.logDebug("onPostArticleExecute", "onPostArticleExecute");
		if (success && items != null) {
			// Items are appended only when the list already has an adapter; none is created here.
			if (listView != null && listView.getTTTuTsauAdapter() != null) {
				Logger.logDebug("onPostArticleExecute", "addNewsArticles");
				listView.getTTTuTsauAdapter().addArticles(items);
			}
		}
		// Example: a successful page of 15 items sets reachedEnd and shows the end footer; exactly
		// 20 does not.
		if (success && (items == null || items.length < 20)) {
			reachedEnd = true;
			if (listView != null)
				listView.showEndFooter(1, true);
		}
		if (listView != null) {
			listView.finishLoadMore();
		}
	}

	private void applyBoth() {
		Logger.logDebug("onPostBothExecute", "onPostBothExecute");
		// Failure leaves the list content and the refresh time unchanged, but the refresh
		// indicator below is still ended.
		if (success) {
			if (items != null) {
				if (listView != null
						&& listView.getTTTuTsauAdapter() != null) {
					// Replaces the adapter's content with this page instead of appending it.
					listView.getTTTuTsauAdapter().setArticles(items);
					Logger.logDebug("onPostBothExecute", "setNewsArticles");
				}
			}
			if (listView != null) {
				listView.setRefreshTime(TimeUtils.currentDateTime());
				Logger.logDebug("onPostBothExecute", "setRefreshTime");
			}
		}
		if (listView != null) {
			listView.finishRefreshing();
			Logger.logDebug("onPostBothExecute", "onRefreshComplete");
		}
		if (success && (items == null || items.length < 20)) {
			reachedEnd = true;
			if (listView != null)
				listView.showEndFooter(1, true);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return runMode(params);
	}

	protected String runMode(Void... params) {
		// The return value of fetchItems is unused; the outcome travels in the success and items
		// fields. A mode value other than the two constants fetches nothing.
		switch (mode) {
		case MODE_REFRESH_BOTH:
			fetchItems();
			break;
		case MODE_REFRESH_ONLY:
			fetchOnly();
			break;
		}
		return null;
	}

	public void start() {
		execute();
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected void onResult(String succ) {
		Logger.logDebug("onPostExecute--mode___", mode + "");
		switch (mode) {
		// MODE_REFRESH_BOTH appends and ends load-more; MODE_REFRESH_ONLY replaces and ends
		// refreshing.
		case MODE_REFRESH_BOTH:
			applyArticles();
			break;
		case MODE_REFRESH_ONLY:
			applyBoth();
			break;
		}
		super.onPostExecute(succ);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// Loads a page and appends it to the list
	public final static int MODE_REFRESH_BOTH = 1;

	// Loads a page and replaces the list content
	public final static int MODE_REFRESH_ONLY = 2;

	@Override
	protected void onCancelled() {
		// After cancel onPostExecute is skipped, so only the load-more indicator is ended here.
		if (listView != null)
			listView.finishLoadMore();
	}

}
