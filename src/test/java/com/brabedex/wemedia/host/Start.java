/*
 * Starts the server, launches the activity named by the package's launch intent, and prints what
 * the screen shows with a screenshot. If that first activity is already finishing, the activity it
 * started is printed as the guide and the launch is repeated. The final screen is printed only
 * after the run and frame waits.
 */
package com.brabedex.wemedia.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server replacement, then a tap on the launcher icon (the application first,
 * then the manifest's launcher activity), its start-up, and what the screen shows.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.server();
		Activity screen = tap();
		// a fresh install shows the guide first; the user then opens the app again
		if (screen.isFinishing()) {
			Activity guide = Host.follow(screen);
			show(guide, "start-guide");
			screen = tap();
		}
		Host.run(2000);
		Host.frames(screen, 6000);
		Host.run(1000);
		show(screen, "start");
	}

	/**
	 * Resolves the launcher activity through the package manager, as the home screen would, and
	 * loads its class by name, so the test follows whatever the manifest declares.
	 */
	private static Activity tap() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		return Host.launch(type, launch);
	}

	/**
	 * Prints the activity's class name, every text under its decor view and the path of the saved
	 * screenshot to standard output.
	 */
	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : Host.texts(activity.getWindow().getDecorView()))
			System.out.println(text);
		System.out.println("screenshot: " + Host.screenshot(activity, name).getPath());
	}
}
