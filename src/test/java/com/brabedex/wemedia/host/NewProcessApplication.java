/*
 * Resets the static state, then starts the server, and only then runs the app's own start-up.
 */
package com.brabedex.wemedia.host;

import com.brabedex.wemedia.WeMediaApplication;

/** A device where nobody has logged in, started as a new process (see NewProcess). */
public class NewProcessApplication extends WeMediaApplication {

	@Override
	public void onCreate() {
		NewProcess.reset(this);
		Host.server();
		super.onCreate();
	}
}
