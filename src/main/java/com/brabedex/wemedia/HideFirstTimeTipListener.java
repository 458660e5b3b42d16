/*
 * Dismisses the news tab's first-time tip: a click hides the given view and stores
 * mainNewsFirstTime as false with a synchronous commit, so the stored value persists after the app
 * restarts.
 */
package com.brabedex.wemedia;

import android.content.SharedPreferences;
import android.view.View;

class HideFirstTimeTipListener implements View.OnClickListener {
	final MainTabNewsActivity activity;

	private final View view;
	
	HideFirstTimeTipListener(MainTabNewsActivity mainTabNewsActivity, View view) {
		this.activity = mainTabNewsActivity;
        this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.setVisibility(View.GONE);
		SharedPreferences.Editor e = this.activity.settingsPrefs.edit();
		e.putBoolean("mainNewsFirstTime", false);
		e.commit();		
	}

}
