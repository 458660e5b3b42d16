/*
 * Runs app initialisation with the application context, then clears the launchFirstTime flag in
 * the main tab's settings if it was set.
 */
package com.brabedex.wemedia;

import android.content.SharedPreferences;

import com.brabedex.wemedia.loader.AppInitializer;

class FirstLaunchRunnable implements Runnable {
	final MainTabActivity activity;

	FirstLaunchRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        new AppInitializer().init(this.activity.getApplicationContext());
        // A missing key reads as false, so the flag is written only when it was stored as true,
        // and skipped when settings is null.
        if (this.activity.settings != null && this.activity.settings.getBoolean("launchFirstTime", false)) {
            SharedPreferences.Editor e = this.activity.settings.edit();
            e.putBoolean("launchFirstTime", false);
            e.commit();
        }
    }
}
