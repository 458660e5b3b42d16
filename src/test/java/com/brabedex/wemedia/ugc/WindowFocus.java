/*
 * Pushes a focus gain or loss into an activity's view root through its Robolectric shadow, as a
 * device's window manager would, then calls Host.later(16) before returning.
 */
package com.brabedex.wemedia.ugc;

import android.app.Activity;

import com.brabedex.wemedia.host.Host;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The device's part: the window manager gives a shown screen's window the focus (and takes it away). */
final class WindowFocus {

	private WindowFocus() {
	}

	static void set(Activity activity, boolean focus) {
		((ShadowViewRootImpl) Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(focus);
		Host.later(16);
	}
}
