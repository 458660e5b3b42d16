/*
 * Keeps the base activity's loading layout up for about one second: onPreExecute sets dataLoaded
 * true, the background step sleeps 1000 ms, and onPostExecute hides the loading layout and sets
 * dataLoaded back to false.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;
import android.view.View;

class SplashDelayTask extends AsyncTask<Void, Void, String> {
	final BaseActivity activity;

	SplashDelayTask(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	protected String waitSplash(Void... arg0) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onSplashDone(String result) {
		if (this.activity.loadingLayout != null) {
			this.activity.loadingLayout.setVisibility(View.GONE);
		}		
		this.activity.dataLoaded = false;
	}

    @Override
	protected String doInBackground(Void... arg0) {
		return waitSplash(arg0);
	}

    @Override
    protected void onPostExecute(String result) {
    	onSplashDone(result);
    }
	@Override
	protected void onPreExecute() {
		this.activity.dataLoaded = true;
	}
}
