/*
 * Runs the saved-login application's start-up only after NewProcess.reset has been applied to this
 * same application instance.
 */
package com.brabedex.wemedia.groups;

import com.brabedex.wemedia.host.NewProcess;
import com.brabedex.wemedia.host.SavedLoginApplication;

/** User 10001's device (SavedLoginApplication), started as a new process (see NewProcess). */
public class LoggedInApp extends SavedLoginApplication {

	@Override
	public void onCreate() {
		NewProcess.reset(this);
		super.onCreate();
	}
}
