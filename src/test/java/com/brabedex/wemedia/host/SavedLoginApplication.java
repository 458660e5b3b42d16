/*
 * Writes the saved account under UID into the "account" preferences with commit, which writes
 * synchronously. The account is therefore stored before the server starts and before the app's own
 * onCreate runs.
 */
package com.brabedex.wemedia.host;

import com.brabedex.wemedia.WeMediaApplication;

/**
 * The device of a user who logged in during an earlier run: the account the app saved then (user
 * 10001 of the server's data, with the nickname it had at that time) is in the app's preferences
 * when the process starts.
 */
public class SavedLoginApplication extends WeMediaApplication {

	public static final String UID = "10001";

	@Override
	public void onCreate() {
		getSharedPreferences("account", 0).edit()
				.putString(UID, "{\"uid\":\"" + UID + "\",\"nickname\":\"旧昵称\",\"isLogin\":true,\"login_type\":0}")
				.commit();
		Host.server();
		super.onCreate();
	}
}
