/*
 * Loads the recommended-app list in the background and then updates AppRecommendActivity on the UI
 * thread. doInBackground calls fetchAppList, which fetches the JSON, records its status, parses
 * the entries into activity.recommends and caches the raw JSON. onPostExecute calls showAppList,
 * which hides the loading header and shows either the list or a failure message, depending on that
 * status.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;
import android.view.View;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;

import org.json.JSONException;
import org.json.JSONObject;

class AppRecommendLoadTask extends AsyncTask {

	final AppRecommendActivity activity;
	/**
	 * Any value other than 0 counts as failure. The field carries the status from the background
	 * step to the UI-thread step.
	 */
	int status = -9999;

	public AppRecommendLoadTask(AppRecommendActivity appRecommendActivity) {
		activity = appRecommendActivity;
	}

	protected String fetchAppList(Void... params) {
		JSONObject jsonObject = HttpUtil.getJsonObject(ApiUrls
				.recommendUrl());

		if (jsonObject == null) {
			status = -9999;
			return null;
		}
		try {
			// If the status key is missing, status keeps its starting value of -9999, so the load
			// is reported as failed.
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null && status == 0) {
			activity.recommends = WemediaJsonParser
					.parseAppRecommends(jsonObject);

			// save json object to cache
			CacheFileUtil.writeText(jsonObject.toString(),
					activity.cacheFile);
		}
		return null;
	}

	protected void showAppList(String result) {
		if (activity.headerLayout != null) {
			activity.headerLayout.setVisibility(View.GONE);
		}
		if (activity.headerIcon != null) {
			activity.headerIcon.clearAnimation();
		}
		if (status == 0) {// 请求成功
			activity.showRecommendList();
		} else {
			activity.showMessageRes(R.string.app_recommend_load_fail);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchAppList();
	}

	@Override
	protected void onPostExecute(Object arg0) {
		showAppList((String) arg0);
	}

}
