/*
 * Test-side helpers shared by start-up and the tests: starting the stub server, moving
 * Robolectric's main-looper clock while background threads get real time, launching activities
 * with a paced Choreographer, sending push broadcasts, simulating touches and reading visible
 * text. Most waiting goes through later, which idles the main looper for a duration. run and until
 * interleave it with real sleeps, so work on other threads can finish and post back. launch pauses
 * the Choreographer at a fixed frame delay, and frames then steps and draws frame by frame so
 * animations progress.
 */
package com.brabedex.wemedia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/** The device's part for the start and the tests: server, clock, launching, reading the screen. */
public final class Host {

	static {
		// On the device URL.getContent() hands back the body stream; the JDK would decode images
		// with AWT instead, which the app's casts to InputStream don't expect.
		try {
			// The JDK allows this factory to be set only once per JVM and throws an Error on a
			// second call.
			URLConnection.setContentHandlerFactory(new StreamContentHandlerFactory());
		} catch (Error alreadySet) {
			// another class loader of this JVM did it
		}
	}

	/** One frame of a 60 Hz display, in ms. */
	private static final long FRAME = 16;

	private Host() {
	}

	/**
	 * Returns the same handler for every MIME type, so getContent yields the raw stream for images
	 * and text alike.
	 */
	static class StreamContentHandlerFactory implements ContentHandlerFactory {
		public ContentHandler createContentHandler(String mimetype) {
			return new StreamContentHandler();
		}
	}

	static class StreamContentHandler extends ContentHandler {
		public Object getContent(URLConnection connection) throws IOException {
			// Hands back the open stream, which the caller must close.
			return connection.getInputStream();
		}
	}

	public static void server() {
		StubServer.start();
	}

	/** Lets the app's background threads work and moves the app's clock on, for ms of real time. */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Each pass idles the looper one frame (16 ms) and sleeps 20 ms of wall time, so run(100)
		// makes about five passes. The do-while makes at least one pass even for 0 ms.
		do {
			later(FRAME);
			sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Moves the clock on (and waits for background work) until the condition holds, at most 10 s. */
	public static boolean until(Callable<Boolean> condition) {
		// Polls for at most 10 s of wall time. An exception from the condition counts as not yet,
		// so a condition may touch views or records that do not exist yet. On timeout it returns
		// false, leaving the caller's assertTrue to fail.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			later(FRAME);
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return true;
			} catch (Exception e) {
				// not yet
			}
			sleep(20);
		}
		return false;
	}

	/** The broadcast the push SDK sends the app for a message (see the stand-in's PushMessageReceiver), tapped or not. */
	public static void push(String content, boolean tapped) {
		// the device has a notification sound and plays sound files
		RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_NOTIFICATION,
				Uri.parse("content://media/internal/audio/media/1"));
		// Gives every media source a default MediaInfo, so preparing any sound file is accepted.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		// Restricting the intent to the app's package delivers the broadcast only to the app's own
		// receivers.
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_MESSAGE);
		intent.putExtra(PushMessageReceiver.EXTRA_CONTENT, content);
		intent.putExtra(PushMessageReceiver.EXTRA_NOTIFIED, tapped);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// One frame of looper time lets the broadcast reach the registered receivers before
		// returning.
		later(16);
	}

	/** Moves the app's clock on, running what falls due. */
	public static void later(long ms) {
		// idleFor runs every main-looper task falling due within the duration and advances the
		// uptime clock by it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Moves the clock on frame by frame, drawing the screen as the device would, so animations run. */
	public static void frames(Activity activity, long ms) {
		View root = activity.getWindow().getDecorView();
		// Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero size before
		// the first layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Steps in 16 ms frames; for example, ms 100 gives seven frames, at 0, 16, ..., 96.
		for (long t = 0; t < ms; t += FRAME) {
			later(FRAME);
			frameTime(root);
			root.draw(canvas);
		}
	}

	/** The frame time the views animate by, as the device's frame callback sets it. */
	private static void frameTime(View root) {
		try {
			// Reaches the hidden AttachInfo.mDrawingTime by reflection. A missing field, or a
			// detached root with no attach info, ends as IllegalStateException.
			java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
			info.setAccessible(true);
			Object attachInfo = info.get(root);
			java.lang.reflect.Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(attachInfo, SystemClock.uptimeMillis());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A user who has run this version before: the guide was shown and its version stored. */
	public static void returningUser() {
		// commit writes before returning, so the value is in place for the next launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("guide", 0).edit()
				.putFloat("version_code", 201f).commit();
	}

	/** A finger drag across the view, from (x1, y1) to (x2, y2) in its own coordinates. */
	public static void drag(View view, float x1, float y1, float x2, float y2) {
		// All events share one down time, and each later event is stamped with the advancing
		// uptime clock.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Ten moves, 20 ms apart, each a tenth further along. For example, from y 400 to 40 the
		// first move is at 364.
		for (int i = 1; i <= 10; i++) {
			later(20);
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		// Looper time before and after UP lets the view handle the move and run what the gesture
		// posts.
		later(20);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		later(20);
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// frames come at the display's pace, so an endless animation doesn't spin the looper
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME));
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup drives the activity through create, start, postCreate, resume and visible; the
		// frame after it runs work posted during start-up.
		T activity = controller.setup().get();
		later(FRAME);
		return activity;
	}

	/** Starts the activity the given one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		// No recorded start gives null rather than a launch.
		if (next == null)
			return null;
		return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The texts of the TextViews (buttons, edits) shown on the screen, depth first, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/** The first shown view whose text is the given one, as a user would look for it. */
	public static View withText(View view, String text) {
		// Invisible or gone views are skipped with their subtrees. Text is trimmed, and the search
		// goes depth first, so the first match in child order wins.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
			return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void collect(View view, List<String> out) {
		// Views with no visible area on screen are skipped as well, and blank texts are left out.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}

	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Before the first layout the size is 0, so 480x800 is used instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory is relative to the working directory and must exist, or
		// FileOutputStream throws.
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it; the polling loops keep
			// going.
			Thread.currentThread().interrupt();
		}
	}
}
