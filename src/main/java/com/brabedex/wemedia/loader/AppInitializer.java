/*
 * Runs the app's startup steps once a Context is available. init opens three preference files,
 * then makes sure the storage directories exist, fills in default settings, deletes expired likes
 * from the local database, and restores the saved account into AccountHolder. Each step reports a
 * boolean, and a false result only logs a warning, so startup always continues to the next step.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brabedex.json.WeMediaDbHelper;

import java.io.File;

public class AppInitializer {
	private Context context;
	private SharedPreferences settings;
	private SharedPreferences accountSettings;
	private SharedPreferences splashSettings;

	/**
	 * Creates only the directories that are missing; mkdirs also builds missing parents, so a
	 * missing root is created by the later calls too. The result is true when all three already
	 * existed.
	 */
	private boolean ensureDirs() {
		boolean ok = true;

		File rootDirHandle = new File(StoragePaths.rootDir);
		if (!rootDirHandle.exists()) {
			ok = rootDirHandle.mkdirs();
		}

		// the result for the cache dir replaces the one for the root dir
		File cacheDirHandle = new File(StoragePaths.cacheDir);
		if (!cacheDirHandle.exists()) {
			ok = cacheDirHandle.mkdirs();
		}

		// the composer's camera shots go here
		File photosDirHandle = new File(StoragePaths.photosDir);
		if (!photosDirHandle.exists()) {
			ok = photosDirHandle.mkdirs();
		}

		return ok;
	}

	/**
	 * Writes only the keys that are absent, so values the user has already changed survive every
	 * launch. The editor is committed only when at least one default was added, and the method
	 * returns true on every path.
	 */
	private boolean initSettings() {
		if (settings != null) {
			boolean changed = false;
			SharedPreferences.Editor edit = settings.edit();

			if (!settings.contains("launchFirstTime")) {
				edit.putBoolean("launchFirstTime", true);
				changed = true;
			}

			if (!settings.contains("fontSizeType")) {
				edit.putInt("fontSizeType", 1);
				changed = true;
			}

			if (!settings.contains("brightnessMode")) {
				edit.putInt("brightnessMode", 0);
				changed = true;
			}

			if (!settings.contains("readerFirstTime")) {
				edit.putBoolean("readerFirstTime", true);
				changed = true;
			}

			if (!settings.contains("mainNewsFirstTime")) {
				edit.putBoolean("mainNewsFirstTime", true);
				changed = true;
			}

			if (!settings.contains("mainMediaFirstTime")) {
				edit.putBoolean("mainMediaFirstTime", true);
				changed = true;
			}

			if (changed) {
				edit.commit();
			}
		}

		return true;
	}

	private boolean clearUselessData() {
		WeMediaDbHelper dbHelper = new WeMediaDbHelper(context);

		dbHelper.deleteExpiredLikes();
		dbHelper.close();

		return true;
	}

	/**
	 * setVerified runs first because the three list setters in AccountHolder store nothing unless
	 * the account is verified. When verified is false, the database lookups below still run with
	 * the id AccountHolder reports, but their results are dropped.
	 */
	private boolean initUserData() {
		if (accountSettings != null) {
			boolean verified = accountSettings.getBoolean("verified", false);
			AccountHolder.setVerified(verified);
			if (verified) {

				// Keys that are missing fall back to -1 for the id and to empty strings for the
				// text fields.
				AccountHolder.setAccountId(accountSettings.getInt("uid", -1));
				AccountHolder.setUserName(accountSettings.getString("user", ""));
				AccountHolder.setPassword(accountSettings.getString("password",
						""));
				AccountHolder
						.setAvatar(accountSettings.getString("avatar", ""));
				AccountHolder.setNickname(accountSettings.getString("nickname",
						""));
			}
		}

		WeMediaDbHelper dbHelper = new WeMediaDbHelper(this.context);
		AccountHolder.setFavoriteIds(dbHelper.getRecentLikes(AccountHolder
				.getAccountId()));
		AccountHolder.setFollowedIds(dbHelper.getCollectArticleIds(AccountHolder
				.getAccountId()));
		AccountHolder.setBlockedIds(dbHelper.getCareMediaIds(AccountHolder
				.getAccountId()));
		dbHelper.close();

		return true;
	}

	/**
	 * The steps run in a fixed order, so the database is purged by clearUselessData before
	 * initUserData reads it.
	 */
	public void init(Context context) {
		this.context = context;

		settings = this.context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		accountSettings = this.context.getSharedPreferences(
				"settings_account", Context.MODE_PRIVATE);
		splashSettings = this.context.getSharedPreferences("settings_splash",
				Context.MODE_PRIVATE);

		if (!ensureDirs()) {
			Log.w("WeMedia",
					"create dir failed!");
		}

		if (!initSettings()) {
			Log.w("WeMedia",
					"create preferences failed!");
		}

		if (!clearUselessData()) {
			Log.w("WeMedia",
					"clear useless data failed!");
		}

		if (!initUserData()) {
			Log.w("WeMedia",
					"init user data failed!");
		}
	}
}
