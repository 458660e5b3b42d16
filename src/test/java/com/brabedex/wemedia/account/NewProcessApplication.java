package com.brabedex.wemedia.account;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.host.Host;

/** The app in a new process with nothing saved: no singleton or session is left from a test before (see Screens.newProcess). */
public class NewProcessApplication extends WeMediaApplication {

	@Override
	public void onCreate() {
		Screens.newProcess(this);
		Host.server();
		super.onCreate();
	}
}
