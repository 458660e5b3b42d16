package com.brabedex.wemedia.groups;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.host.Host;

/** A device where nobody has logged in, started as a new process (see NewProcess). */
public class LoggedOutApp extends WeMediaApplication {

	@Override
	public void onCreate() {
		NewProcess.reset(this);
		Host.server();
		super.onCreate();
	}
}
