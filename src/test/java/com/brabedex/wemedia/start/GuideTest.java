/*
 * Launches the main tab on a fresh install with no saved login; it finishes at once and starts the
 * guide. The test swipes the guide's three pages and checks that the third dot is current. It then
 * taps the button on the last page and checks that the main tab it starts stays open and starts
 * nothing further.
 */
package com.brabedex.wemedia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GuideActivity;
import com.brabedex.wemedia.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.annotation.GraphicsMode;

/** S2: a fresh install shows the guide once; its pages swipe; "jump in" enters the app. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

	@Test
	public void guideOnceThenApp() throws Exception {
		Host.server();
		MainTabActivity first = Host.launch(MainTabActivity.class, new Intent());
		// The main screen finishing at once marks the redirect to the guide.
		assertTrue(first.isFinishing());
		Activity guide = Host.follow(first);
		assertTrue(guide instanceof GuideActivity);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals("logged out: the login page is the third", 3, pager.getAdapter().getCount());
		for (int page = 1; page <= 2; page++) {
			// A right-to-left drag from x 300 to 20 moves one page forward; 600 ms of frames let
			// it settle before the current item is read.
			Host.drag(pager, 300, 200, 20, 200);
			Host.frames(guide, 600);
			assertEquals(page, pager.getCurrentItem());
		}
		ImageView third = (ImageView) guide.findViewById(R.id.guide_dot_third);
		// The dot is checked by the resource its drawable was created from.
		assertEquals(R.drawable.guide_point_current, shadowOf(third.getDrawable()).getCreatedFromResId());

		Host.withText(pager, "随便看看").performClick();
		Activity app = Host.follow(guide);
		assertTrue(app instanceof MainTabActivity);
		assertFalse("not shown again", app.isFinishing());
		// Nothing started from this second main screen shows the guide is not repeated.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
