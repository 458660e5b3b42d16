package com.brabedex.wemedia.account;

import com.brabedex.wemedia.host.SavedLoginApplication;

/** SavedLoginApplication (user 10001 logged in) in a new process (see Screens.newProcess). */
public class SavedLoginNewProcessApplication extends SavedLoginApplication {

	@Override
	public void onCreate() {
		Screens.newProcess(this);
		super.onCreate();
	}
}
