/*
 * Clears cached files on a background thread. It then sends message 1 (stop the loading animation)
 * and message 2 (close the loading popup), and on the UI thread shows the finish text.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.R;

class SettingsCacheTask extends AsyncTask {
	final SettingsActivity activity;

	SettingsCacheTask(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	protected String doWork(Void... params) {
		CacheFileUtil.clearCaches();
		try {
			// The 2000 ms pause keeps the loading indicator up for at least two seconds. An
			// interruption just ends the wait early.
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		this.activity.handler.sendEmptyMessage(1);
		this.activity.handler.sendEmptyMessage(2);
		return null;
	}

	protected void showResult(String result) {
		this.activity.showMessageRes(R.string.setting_clear_system_cache_finish);
		return;
	}

	protected Object doInBackground(Object... params) {
		return doWork((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
}
