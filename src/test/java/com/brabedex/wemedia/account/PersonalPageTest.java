package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.StubServer;

/** P7: my page; P12, P13: following and followers. User 10001 is logged in from an earlier run. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginNewProcessApplication.class)
public class PersonalPageTest {

	static final String ME = "10001";

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int count(String table, String field, String value) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (value.equals(row.get(field)))
				n++;
		return n;
	}

	static int unread(String table, String field) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (ME.equals(row.get(field)) && "0".equals(row.get("is_read")))
				n++;
		return n;
	}

	/** The launcher with the home feed shown, then the Me tab. */
	static PersonalMainActivity me(ActivityController<MainTabActivity> controller) {
		// the home feed's banner is up (it sets up the image loader)
		assertTrue(Host.until(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()));
		return (PersonalMainActivity) Screens.meTab(controller.get());
	}

	@Test
	public void myPageShowsTheServersAccount() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = me(controller);
		Map<String, Object> user = StubServer.find("users", "uid", ME);
		View screen = me.getWindow().getDecorView();
		// the saved account's old nickname gives way to the server's
		assertTrue(Host.until(() -> user.get("nickname").equals(text(screen, R.id.nickname))));
		assertEquals(user.get("user_signature"), text(screen, R.id.signature));
		assertTrue(Host.until(() -> String.valueOf(count("follows", "uid", ME)).equals(text(screen, R.id.attention_num))
				&& String.valueOf(count("follows", "target_uid", ME)).equals(text(screen, R.id.fans_num))));
		assertEquals(String.valueOf(count("posts", "uid", ME) + count("comments", "uid", ME)), text(screen, R.id.activity_num));
		// the avatar comes from the image host
		assertTrue(Host.until(() -> AccountManager.getInstance().getAvatar() != null));
		assertNotNull(StubServer.lastRequest("/avatar/" + ME + ".png"));
		// back on the page, the badges count what the server holds unread
		int letters = unread("letters", "friend_uid");
		int notifies = unread("notifies", "uid");
		GridView tabs = (GridView) controller.get().findViewById(R.id.tabgrid);
		tabs.performItemClick(tabs.getChildAt(0), 0, 0);
		Host.run(300);
		assertEquals(me, Screens.meTab(controller.get()));
		assertEquals(letters > 0 ? String.valueOf(letters) : "", badge(screen, R.id.msg_unread_count));
		assertEquals(notifies > 0 ? String.valueOf(notifies) : "", badge(screen, R.id.notify_unread_count));
	}

	/** A badge's number, "" when it is hidden. */
	private static String badge(View screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}
}
