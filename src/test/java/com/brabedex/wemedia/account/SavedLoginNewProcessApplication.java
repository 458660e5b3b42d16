/*
 * Starts the app as user UID in a fresh process that an earlier login left with a session cookie:
 * NewProcess.reset runs first, then the server session and the stored cookie are put in place
 * before SavedLoginApplication's own onCreate sees them.
 */
package com.brabedex.wemedia.account;

import com.brabedex.wemedia.host.NewProcess;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.util.DateFormatUtil;

import java.util.Date;

import server.StubServer;

/**
 * SavedLoginApplication (user 10001 logged in) in a new process (see NewProcess), with
 * the session cookie that the login of that earlier run saved and that the server still keeps.
 */
public class SavedLoginNewProcessApplication extends SavedLoginApplication {

	@Override
	public void onCreate() {
		NewProcess.reset(this);
		StubServer.sessions().put("saved" + UID, UID);
		// The 30L keeps the expiry sum in long: thirty days is 2,592,000,000 ms, more than int's
		// 2,147,483,647.
		getSharedPreferences("cookie", 0).edit().putString(UID, "{\"sid\":\"saved" + UID + "\",\"domain\":\"api.service.example\",\"date\":\""
				+ DateFormatUtil.formatDate(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)) + "\"}").commit();
		super.onCreate();
	}
}
