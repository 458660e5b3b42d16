/*
 * Helpers that drive MainTabActivity and the screens it opens through their lifecycles by hand, so
 * a test can send the main screen behind another screen and bring it back. main must be called
 * first: it pauses Robolectric's choreographer so that frames come in 16 ms steps of the clock,
 * and the other helpers step that clock through Host after each action. fanPage chains the rest:
 * it taps the followers entry, follows and focuses that screen, finds the card and then follows
 * and focuses the page the card opens.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The account tests' part of the device: the main screen with its lifecycle, and the Me tab. */
final class Screens {

	private Screens() {
	}

	/**
	 * A returning user opens the launcher (as Host.launch does, keeping its controller so that it
	 * can go to the back and return).
	 */
	static ActivityController<MainTabActivity> main() {
		Host.returningUser();
		// With the choreographer paused, frame callbacks wait until the clock passes the frame
		// delay instead of running at once.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// setup() takes the screen through create, start, post-create, resume and visible; the
		// controller is returned so away and back can move it later.
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
		Host.later(16);
		return main;
	}

	/** Taps the fourth tab (我的) and answers the screen it shows. */
	static Activity meTab(MainTabActivity main) {
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Index 3 is the fourth cell and is passed as both the position and the id.
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		Host.run(300);
		// The tab's screen runs inside the main screen's LocalActivityManager, so its current
		// activity is the one the tap showed.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen's window gets the focus, as the device gives it once the screen is shown. */
	static <T extends Activity> T focused(T screen) {
		screen.onWindowFocusChanged(true);
		Host.later(16);
		return screen;
	}

	/** Starts the screen that the given one asked for last, as Host.follow does, keeping its controller. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> follow(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity also takes the intent off the shadow's queue, so a screen that is
		// followed once is not followed again.
		Intent next = shadowOf(from).getNextStartedActivity();
		ActivityController<T> screen = Robolectric.buildActivity(
				(Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
		Host.later(16);
		return screen;
	}

	/** From my page, opens my followers and taps the card of the one with this nickname: that user's page. */
	static PersonalOtherDynamicActivity fanPage(Activity me, String nickname) throws ClassNotFoundException {
		((View) Host.withText(me.getWindow().getDecorView(), "粉丝").getParent()).performClick();
		Activity fans = focused(Host.follow(me));
		assertTrue(Host.until(() -> Host.withText(fans.getWindow().getDecorView(), nickname) != null));
		View card = Host.withText(fans.getWindow().getDecorView(), nickname);
		// Climbs from the nickname's text view to the card that holds it; the loop has no other
		// stop, so the text must sit inside a calcu_card_container.
		while (card.getId() != R.id.calcu_card_container)
			card = (View) card.getParent();
		card.performClick();
		return focused((PersonalOtherDynamicActivity) Host.follow(fans));
	}

	/** The main screen goes behind a screen it opened. */
	static void away(ActivityController<MainTabActivity> main) {
		// Pause comes before stop, the order the framework uses when another screen covers this
		// one.
		main.pause().stop();
	}

	/** The screen on top closed: the main screen comes back. */
	static void back(ActivityController<MainTabActivity> main) {
		// A stopped screen that returns goes through restart before resume.
		main.restart().resume();
		Host.run(300);
	}
}
