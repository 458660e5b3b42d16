/*
 * Application start-up: onCreate records the static context, migrates old preferences, clears
 * saved account files for older installs, sets up the image loader and login state, derives image
 * sizes from the screen density bucket and, in the main process only, registers with MiPush; the
 * push logger is set in every process. setTheme replaces any requested theme with
 * Theme_Light_NoTitleBar.
 */
package com.brabedex.wemedia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brabedex.common.util.DensityUtil;
import com.brabedex.common.util.NetworkTypeUtil;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;

public class WeMediaApplication extends Application {
	public static Context appContext;
	public static int mainProcessState;

	static {
		mainProcessState = 0;
	}

	/**
	 * The process counts as main only when a running process has this pid and a name equal to the
	 * package name; a process of the app with any other name gives false.
	 */
	private boolean isMainProcess() {
		boolean isMain = false;
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
				.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.pid == myPid
					&& mainProcessName.equals(appProcess.processName)) {
				isMain = true;
				break;
			}
		}
		return isMain;
	}

	public void onCreate() {
		super.onCreate();
		appContext = this;
		CommonUtils.migrateLegacyPrefs();
		SharedPreferences localSharedPreferences;
		try {
			// A missing version_code reads as 0.0, so an install without that entry also clears
			// the account folder; any exception is printed and start-up continues.
			localSharedPreferences = getSharedPreferences("guide", 0);
			// installs coming from a version below 201 drop their saved account files
			if (localSharedPreferences.getFloat("version_code", 0.0F) < 201.0F) {
				File localFile1 = new File(
						StoragePaths.cacheDir + "/data/account");
				if (localFile1.exists()) {
					File[] arrayOfFile = localFile1.listFiles();
					for (File localFile2 : arrayOfFile) {
						localFile2.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		NetworkTypeUtil.appContext = this;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.brabedex.wemedia.util.ImageLoader.configuration);
		AccountManager.getInstance().restoreLoginState((ResponseCallback) null);
		// The bucket from DensityUtil is kept in AppConfig.maxRetries and picks the square image
		// size: 4 gives 80, 5 gives 120, 6 gives 160, 7 gives 200, and any other value leaves the
		// sizes as they were.
		AppConfig.maxRetries=DensityUtil.getDensityBucket(getApplicationContext());
		
		switch(AppConfig.maxRetries)
		{
		case 4:
			AppConfig.imageHeight=80;
			AppConfig.imageWidth=80;
			break;
		case 5:
			AppConfig.imageHeight=120;
			AppConfig.imageWidth=120;
			break;
		case 6:
			AppConfig.imageHeight=160;
			AppConfig.imageWidth=160;
			break;
		case 7:
			AppConfig.imageHeight=200;
			AppConfig.imageWidth=200;
			break;
			
		}
		
		if (isMainProcess()) {
			mainProcessState = 0;
			MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		}
		com.xiaomi.mipush.sdk.Logger.setLogger(this, new WeMediaLogger(this));
	}

	public void setTheme(int resid) {
		super.setTheme(android.R.style.Theme_Light_NoTitleBar);
	}
}
