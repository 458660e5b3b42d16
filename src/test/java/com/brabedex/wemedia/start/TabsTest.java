/*
 * Checks the main tab's four tabs and its unread badge for the saved login. Home is current after
 * launch, and clicking each tab from last to first must make its activity current. The badge on
 * the fourth tab must then show the sum of unread letters with the user as friend_uid and unread
 * notifies for the user's uid, both counted from the StubServer tables.
 */
package com.brabedex.wemedia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.MainTabSquareActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.views.GroupMainActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import server.StubServer;

/** S5: the four tabs open their screens; a logged-in user sees the unread count on the last tab. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class TabsTest {

	@Test
	public void tabsAndUnreadBadge() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		Host.later(1000);
		// Home is current at start, so the loop goes from the last tab to the first and each click
		// makes a visible change.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainHomeTabActivity);

		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		Class<?>[] screens = { MainHomeTabActivity.class, GroupMainActivity.class, MainTabSquareActivity.class,
				PersonalMainActivity.class };
		for (int i = screens.length - 1; i >= 0; i--) {
			// The id passed equals the position.
			tabs.performItemClick(tabs.getChildAt(i), i, i);
			// 300 ms lets the tab switch happen before the current activity is read.
			Host.run(300);
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}

		int unread = 0;
		// An is_read of "0" marks an unread entry; for example, two matching letters and one
		// matching notify give "3".
		for (Map<String, Object> letter : StubServer.table("letters"))
			if (SavedLoginApplication.UID.equals(letter.get("friend_uid")) && "0".equals(letter.get("is_read")))
				unread++;
		for (Map<String, Object> notify : StubServer.table("notifies"))
			if (SavedLoginApplication.UID.equals(notify.get("uid")) && "0".equals(notify.get("is_read")))
				unread++;
		final String count = String.valueOf(unread);
		// The badge sits in the fourth grid child and is polled, since the counts arrive
		// asynchronously.
		final TextView badge = (TextView) tabs.getChildAt(3).findViewById(R.id.tab_badge);
		assertTrue("badge shows " + count, Host.until(() -> badge.getVisibility() == View.VISIBLE
				&& count.equals(badge.getText().toString())));
	}
}
