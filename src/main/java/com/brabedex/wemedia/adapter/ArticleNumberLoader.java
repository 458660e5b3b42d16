/*
 * Runs as a Runnable that fetches an article count for each entry of the adapter's peoples array
 * and stores it on that entry. When done, it sends an empty message through the adapter's
 * refreshHandler so the list redraws.
 */
package com.brabedex.wemedia.adapter;

import org.json.JSONObject;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;

class ArticleNumberLoader implements Runnable {
	final RankMediaPeopleAdapter adapter;

	ArticleNumberLoader(RankMediaPeopleAdapter mediapeopleadapter2) {
		adapter = mediapeopleadapter2;
	}

	@Override
	public void run() {
		// When peoples is null, nothing is fetched and no refresh is requested.
		if (adapter.peoples != null) {
			for (int i = 0; i < adapter.peoples.length; i++) {
				JSONObject json = HttpUtil.getJsonObject(ApiUrls2
						.getArticleNumberUrl(adapter.peoples[i].getId()));
				int num = WemediaJsonParser.parseUserCount(json);
				adapter.peoples[i].setAritcleNumber(num);
			}

			// This is sent once after the whole loop, so the list redraws a single time rather
			// than once per person.
			adapter.refreshHandler.sendEmptyMessage(0);
		}
	}
}
