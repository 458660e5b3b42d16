/*
 * Reads the cached date JSON from the activity's cache file and parses it into dateList. It then
 * sends empty message 0 to the activity's handler, so the details are shown on the UI thread.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.json.JsonDataParser;

import org.json.JSONObject;

class DateDataLoadRunnable implements Runnable {

	final DateDetailsActivity activity;

	DateDataLoadRunnable(DateDetailsActivity dateDetailsActivity) {
		activity = dateDetailsActivity;
	}

	@Override
	public void run() {
		JSONObject dateObject = CacheFileUtil
				.readJsonObject(activity.cacheFile);
		activity.dateList = JsonDataParser
				.parseDateDetails(dateObject);
		activity.handler.sendEmptyMessage(0);
	}

}
