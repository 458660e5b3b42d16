/*
 * Checks that Mi push payloads reach the app's receiver, raise the unread badges, and open the
 * matching screen only when delivered as a notification tap. It also checks that the settings
 * toggle drops and restores the push topics together with the saved account's flag. Every test
 * runs after newProcess, which empties the receiver's static listener fields so no screen from an
 * earlier test hears the push. Expected unread numbers are counted from the stub server's tables,
 * so the assertions follow whatever fixture rows the server holds.
 */
package com.brabedex.wemedia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import server.StubServer;

/** M5: push messages reach the app's receiver and open their screens; M6: push on / off in the settings. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class PushTest {

	/**
	 * Used to read the activities the app started and its shared preferences.
	 */
	private Application app;

	/**
	 * The listener fields are static and outlive a test within the same JVM, so they are reset
	 * before each test rather than after.
	 */
	@Before
	public void newProcess() {
		app = RuntimeEnvironment.getApplication();
		// a new process: no screen has put itself in the receiver's listener fields yet
		DiaobaoMipushMessageReceiver.chatListener = null;
		DiaobaoMipushMessageReceiver.letterListener = null;
		DiaobaoMipushMessageReceiver.notifyListener = null;
		DiaobaoMipushMessageReceiver.cardListener = null;
		DiaobaoMipushMessageReceiver.rawListener = null;
		DiaobaoMipushMessageReceiver.defaultListener = null;
	}

	@Test
	public void letterPushCountsAndOpensTheChat() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Index 3 of the tab grid is the tab whose current activity is cast to
		// PersonalMainActivity below; the badge is read from the same grid child.
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		Host.run(300);
		PersonalMainActivity personal = (PersonalMainActivity) main.getLocalActivityManager().getCurrentActivity();
		TextView tabBadge = (TextView) tabs.getChildAt(3).findViewById(R.id.tab_badge);
		TextView letterBadge = (TextView) personal.findViewById(R.id.msg_unread_count);
		// the unread counts as the server has them: letters to the user, and letters plus notifies on the tab
		int letters = unread("letters", "friend_uid");
		// Letters count rows whose friend_uid is the logged-in user, notifies rows whose uid is;
		// the tab badge must show their sum.
		int all = letters + unread("notifies", "uid");
		assertTrue(Host.until(() -> String.valueOf(letters).equals(MsgCenterManager.getInstance().getUnreadInfo().getLetter())
				&& String.valueOf(all).equals(tabBadge.getText().toString())));
		// the screens' later loads (the account list, then the counts again) settle first
		Host.run(1500);
		// Asserting again after the pause shows the later reloads leave the tab count unchanged
		// instead of counting twice.
		assertEquals(String.valueOf(all), tabBadge.getText().toString());

		JSONObject letter = new JSONObject();
		letter.put("object_type", "14");
		letter.put("id", "4");
		letter.put("content", "票给你留着");
		letter.put("add_time", "1717200420");
		// a letter from user 10002, as the server keeps its sender
		Map<String, Object> sender = StubServer.find("users", "uid", "10002");
		String senderName = (String) sender.get("nickname");
		letter.put("friend", new JSONObject().put("userId", "10002").put("name", senderName)
				.put("icon", sender.get("user_head_img")));
		letter.put("user", new JSONObject().put("userId", SavedLoginApplication.UID).put("name", "小碉"));

		// passed straight to the running app: both badges count it, no screen opens
		Host.push(letter.toString(), false);
		// The letter badge changes at once after the push, while the tab badge is only checked
		// after waiting below.
		assertEquals(View.VISIBLE, letterBadge.getVisibility());
		assertEquals(String.valueOf(letters + 1), letterBadge.getText().toString());
		// the tab's badge is bound again on the grid's next layout pass; it counts the letter once
		assertTrue(Host.until(() -> String.valueOf(all + 1).equals(tabBadge.getText().toString())));
		Host.run(500);
		assertEquals(View.VISIBLE, tabBadge.getVisibility());
		assertEquals(String.valueOf(all + 1), tabBadge.getText().toString());
		// Returns null only if nothing was started since the last call, which proves the in-app
		// delivery opened no screen.
		assertNull(shadowOf(app).getNextStartedActivity());

		// the user taps the letter's notification: the chat with its sender opens
		Host.push(letter.toString(), true);
		// getNextStartedActivity consumes the recorded intent, so this sees only what the tapped
		// notification started.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		// Launching the recorded intent shows ChatActivity takes the peer id "10002" from the
		// payload's friend.
		ChatActivity chat = Host.launch(ChatActivity.class, next);
		assertEquals("10002", chat.peerId);
		assertTrue(Host.texts(chat.getWindow().getDecorView()).contains(senderName));
	}

	@Test
	public void articlePushOpensTheReader() throws Exception {
		JSONObject article = new JSONObject();
		article.put("object_type", "1");
		// The id goes in as the number 1001 and must come out as the string extra "1001".
		article.put("id", 1001);
		article.put("title", "夏日出游指南");
		Host.push(article.toString(), true);

		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("article_id"));
	}

	@Test
	public void pushOffAndOnInTheSettings() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		// Compared as sets, so the order MiPushClient reports the topics in doesn't matter.
		HashSet<String> topics = new HashSet<String>(Arrays.asList("user_" + SavedLoginApplication.UID, "all",
				"topic_android"));
		assertTrue("topics after login", Host.until(() -> new HashSet<String>(MiPushClient.getAllTopic(app)).equals(topics)));

		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		Host.run(300);
		Activity personal = main.getLocalActivityManager().getCurrentActivity();
		Host.withText(personal.getWindow().getDecorView(), "设置").performClick();
		MoreSetActivity settings = (MoreSetActivity) Host.follow(personal);
		View row = (View) Host.withText(settings.getWindow().getDecorView(), "推送通知").getParent();
		ImageView icon = (ImageView) settings.findViewById(R.id.img_small_push_toggle);
		// getCreatedFromResId tells which drawable the icon was loaded from, so the on and off
		// states can be told apart.
		assertEquals(R.drawable.notify_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The first click turns push off: every topic is dropped, the account's notifyable flag is
		// saved as false and the icon switches.
		row.performClick();
		Host.later(16);
		assertTrue(MiPushClient.getAllTopic(app).isEmpty());
		assertFalse(savedAccount().getBoolean("notifyable"));
		assertEquals(R.drawable.notify_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The second click must bring back exactly the three topics set at login, not just some of
		// them.
		row.performClick();
		Host.later(16);
		assertEquals(topics, new HashSet<String>(MiPushClient.getAllTopic(app)));
		assertTrue(savedAccount().getBoolean("notifyable"));
		assertEquals(R.drawable.notify_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// the "接收推送" switch keeps its own setting
		settings.findViewById(R.id.list_more_push_toggle).performClick();
		// The default passed is true, so reading false proves the switch wrote its own preference.
		assertFalse(app.getSharedPreferences("push", 0).getBoolean("pushstatus", true));
	}

	/**
	 * Counts the rows whose userField matches the logged-in uid and whose is_read is "0"; an empty
	 * table gives 0.
	 */
	private static int unread(String table, String userField) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (SavedLoginApplication.UID.equals(row.get(userField)) && "0".equals(row.get("is_read")))
				n++;
		return n;
	}

	/**
	 * The account is stored as JSON under the uid's key in the "account" preferences.
	 */
	private JSONObject savedAccount() throws Exception {
		return new JSONObject(app.getSharedPreferences("account", 0).getString(SavedLoginApplication.UID, null));
	}
}
