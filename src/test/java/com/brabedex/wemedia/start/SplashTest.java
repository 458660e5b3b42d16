/*
 * Drives the splash on MainTabActivity. The first start stores the server's splash title and link
 * in the settings_splash prefs and downloads its image to a file. The splash then slides away by
 * itself, back brings it in again with a skip button, and two more backs finish the activity. A
 * second launch shows the kept image and opens the sponsored link on a tap. setUp runs before each
 * test so the server and the returning-user state exist before the first launch.
 */
package com.brabedex.wemedia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.loader.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import server.StubServer;

/** S1: the splash comes from the server, is kept, shown on the next start, skipped and linked. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

	@Before
	public void setUp() {
		Host.server();
		Host.returningUser();
	}

	/**
	 * Sends a full key press, down then up, then runs a second of frames so the slide and the back
	 * handling finish.
	 */
	private static void back(MainTabActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.frames(activity, 1000);
	}

	@Test
	public void splashIsFetchedShownSkippedAndLinked() throws Exception {
		final Map<String, Object> splash = StubServer.record("splash");
		final MainTabActivity first = Host.launch(MainTabActivity.class, new Intent());
		final SharedPreferences prefs = first.getSharedPreferences("settings_splash", 0);
		// The prefs are polled because fetching and storing run asynchronously.
		assertTrue("new splash stored", Host.until(() -> prefs.getString("title", null) != null));
		assertEquals(splash.get("screen_title"), prefs.getString("title", null));
		assertEquals(splash.get("sponsored_links"), prefs.getString("sponsored_link", null));
		// The image's file is found from the stored url, so the url must be stored before the file
		// can be located.
		assertTrue("image downloaded", Host.until(() -> StoragePaths.getSplashFile(prefs.getString("url", "")).isFile()));

		// it slides away; back brings it in again with the skip button, which slides it away
		View splashLayout = first.findViewById(R.id.showlayout);
		// Six seconds of frames cover the splash's display time and its slide out.
		Host.frames(first, 6000);
		assertEquals(View.GONE, splashLayout.getVisibility());
		back(first);
		View skip = first.findViewById(R.id.overlay_view);
		assertEquals(View.VISIBLE, splashLayout.getVisibility());
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		Host.frames(first, 1000);
		assertEquals(View.GONE, splashLayout.getVisibility());
		// back twice leaves the app, so the next start shows the splash
		back(first);
		back(first);
		assertTrue(first.isFinishing());

		MainTabActivity next = Host.launch(MainTabActivity.class, new Intent());
		// 1.6 s lets the splash appear before its visibility is read.
		Host.later(1600);
		View image = next.findViewById(R.id.transition_image);
		assertEquals(View.VISIBLE, next.findViewById(R.id.showlayout).getVisibility());
		// A BitmapDrawable background shows that an image bitmap was set on the view.
		assertTrue("kept image shown", image.getBackground() instanceof BitmapDrawable);
		image.performClick();
		Intent link = shadowOf(next).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(splash.get("sponsored_links"), link.getDataString());
	}
}
