/*
 * Robolectric installs this shadow for the named hidden class; isInAndroidSdk false marks it as
 * absent from the public SDK. Its static isSdkSandboxActivityIntent answers false for every
 * context and intent, so each launch takes the ordinary activity path.
 */
package com.brabedex.wemedia.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part, not the app's: under SDK 35 ActivityThread.performLaunchActivity (which
 * LocalActivityManager, the tab host of MainTabActivity, goes through) asks this class whether the
 * intent is an SDK-sandbox activity, and Robolectric's package manager can't answer. No intent
 * here is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
