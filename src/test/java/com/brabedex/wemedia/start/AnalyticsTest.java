/*
 * Sets up AboutUsActivity (create, start, resume) and pauses it. It then filters MobclickAgent's
 * recorded calls to that class and compares their events, in order, with onResume followed by
 * onPause.
 */
package com.brabedex.wemedia.start;

import static org.junit.Assert.assertEquals;

import com.brabedex.wemedia.activity.AboutUsActivity;
import com.brabedex.wemedia.host.Host;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** S6: a screen reports its resume and pause to the analytics SDK. */
@RunWith(HostRunner.class)
public class AnalyticsTest {

	@Test
	public void resumeAndPauseAreReported() {
		Host.server();
		ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
		screen.pause();
		List<String> seen = new ArrayList<String>();
		// Filtering on contextClass ignores calls made for any other screen.
		for (MobclickAgent.Call call : MobclickAgent.calls)
			if (call.contextClass.equals(AboutUsActivity.class.getName()))
				seen.add(call.event);
		assertEquals("[onResume, onPause]", seen.toString());
	}
}
