/*
 * Fetches three account counts in the background and, on success, shows them in the more tab's
 * grid and stores them in AccountHolder. fetchCounts queries three URLs built from the account id
 * and builds an array only when all three replies are non-null with status 0; otherwise it returns
 * null and applyCounts changes nothing.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.adapter.CountLabelAdapter;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class LoadCountsTask extends AsyncTask<Void, Void, int[]> {
	final MainTabMoreActivity activity;

	LoadCountsTask(MainTabMoreActivity activity) {
		this.activity = activity;
	}

	protected void applyCounts(int[] water1) {
        if (water1 != null) {
            this.activity.mediaGrid.setAdapter(new CountLabelAdapter(this.activity.getApplicationContext(), water1));
            AccountHolder.setCounts(water1);
        }
    }

	protected int[] fetchCounts(Void... arg0) {
        int[] water = null;
        JSONObject json = HttpUtil.getJsonObject(ApiUrls2.getUserFavoriteCountUrl(AccountHolder.getAccountId()));
        JSONObject json2 = HttpUtil.getJsonObject(ApiUrls2.getUserMediaCountUrl(AccountHolder.getAccountId()));
        JSONObject json3 = HttpUtil.getJsonObject(ApiUrls2.getUserMarkCountUrl(AccountHolder.getAccountId()));
        if (json != null) {
            try {
                // Array order follows the request order: favourite count, media total, then mark
                // score.
                if (json.getInt("status") == 0 && json2 != null && json2.getInt("status") == 0 && json3 != null && json3.getInt("status") == 0) {
                    water = new int[]{WemediaJsonParser.parseUserCount(json), WemediaJsonParser.parseUserTotal(json2), WemediaJsonParser.parseUserScore(json3)};
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return water;
    }

    @Override
	protected int[] doInBackground(Void... arg0) {
		return fetchCounts(arg0);
	}

    @Override
    protected void onPostExecute(int[] water) {
        applyCounts(water);
    }
}
