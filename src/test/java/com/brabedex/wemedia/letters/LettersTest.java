/*
 * Robolectric tests of the private letters and notifications reached from the Me tab, run against
 * StubServer with the saved login of SavedLoginApplication. The methods run in name order because
 * m3 deletes a conversation that m1 and m2 read. Before each test the static inflater of
 * BaseListAdapter is cleared, so list adapters don't keep one from an earlier application. meTab
 * launches MainTabActivity, waits for the image loader and taps the fourth tab; open and focused
 * then follow each screen a tap starts. pushLetter and Host.push feed JSON messages in the form
 * the push receiver gets them.
 */
package com.brabedex.wemedia.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.activity.PrivateLetterActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.PersonalSendLetterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** M1 the letter list, M2 writing to a fan, M3 the chat, M4 notifications (in this order: the chat deletes a conversation). */
@RunWith(HostRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = SavedLoginApplication.class)
public class LettersTest {

	/** A new process: the list adapters' shared inflater belongs to this test's application. */
	@Before
	public void newProcess() throws Exception {
		newAdapterInflater();
	}

	public static void newAdapterInflater() throws Exception {
		// The field is static and private, so it is reached through reflection and set to null on
		// the class itself.
		Field inflater = BaseListAdapter.class.getDeclaredField("inflater");
		inflater.setAccessible(true);
		inflater.set(null, null);
	}

	/** The app's main screen, as meTab() opened it. */
	public static MainTabActivity main;

	/** The Me tab of the saved user, as a tap on the fourth tab shows it. */
	public static Activity meTab() {
		// The saved user is set before MainTabActivity launches, so its tabs load for that user.
		Host.returningUser();
		main = Host.launch(MainTabActivity.class, new Intent());
		// the home feed shows first (its banner starts the image loader)
		assertTrue(Host.until(() -> ImageLoader.getInstance().isInited()));
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// The fourth tab is index 3, and 3 is passed as both position and id.
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		Host.run(300);
		// Tab content runs as a child activity of the LocalActivityManager, so the Me page is its
		// current activity and not main.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the entry with the text (or the row holding it). */
	public static void tap(Activity on, String text) {
		View entry = Host.withText(on.getWindow().getDecorView(), text);
		// Climbs to the first view with a click listener: the text view itself if it has one,
		// otherwise the row that holds it.
		while (!entry.hasOnClickListeners())
			entry = (View) entry.getParent();
		entry.performClick();
	}

	/** Taps the entry with the text and opens what it starts. */
	public static Activity open(Activity from, String text) throws Exception {
		tap(from, text);
		// Host.follow gives the activity that the tap started, and focused then gives its window
		// focus.
		return focused(Host.follow(from));
	}

	/** The new screen's window takes the focus, as on the device once it shows. */
	public static <T extends Activity> T focused(T activity) {
		// The decor view is told it gained window focus, so focus callbacks run as they would once
		// the window shows.
		activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		return activity;
	}

	/** The push SDK's broadcast of a letter from the user uid to the saved user. */
	static void pushLetter(String id, String uid, String content) throws Exception {
		// The sender's nickname comes from the stub's users table; a uid missing there leaves
		// sender null and the get throws.
		Map<String, Object> sender = StubServer.find("users", "uid", uid);
		JSONObject letter = new JSONObject();
		// Object type "14" marks a letter; m4 pushes a notification with type "15".
		letter.put("object_type", "14");
		letter.put("id", id);
		letter.put("content", content);
		// add_time is in whole seconds since the epoch, like the store's own values.
		letter.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		letter.put("friend", new JSONObject().put("userId", uid).put("name", sender.get("nickname")));
		// The friend is the sender and the user is the saved user receiving the letter.
		letter.put("user", new JSONObject().put("userId", SavedLoginApplication.UID));
		Host.push(letter.toString(), false);
	}

	@Test
	public void m1ConversationsNewestFirstAndANewLetterMovesItsOneUp() throws Exception {
		Activity me = meTab();
		PrivateLetterActivity letters = (PrivateLetterActivity) open(me, "私信");
		ListView list = (ListView) letters.findViewById(R.id.letter_list_view);
		// the conversations with 阿堡 (newest letter, 2 unread) and 路人甲
		assertTrue(Host.until(() -> Host.texts(list).containsAll(List.of("阿堡", "我多一张票", "2", "路人甲"))));
		List<String> shown = Host.texts(list);
		// Newest conversation first.
		assertTrue(shown.indexOf("阿堡") < shown.indexOf("路人甲"));

		pushLetter("901", "10003", "在吗？");
		// A new letter from the second conversation's sender moves it to the top, with an unread
		// count of 1.
		assertTrue(Host.until(() -> Host.texts(list).indexOf("路人甲") < Host.texts(list).indexOf("阿堡")
				&& Host.texts(list).contains("1")));
		// another letter for the conversation now on top, with a row below it: the Me page counts it too
		pushLetter("903", "10003", "还在吗？");
		// The badge sits on the Me page, not on the letter list.
		TextView badge = (TextView) me.findViewById(R.id.msg_unread_count);
		// After the second push, the Me page's badge must show the letter count that
		// MsgCenterManager holds.
		assertTrue(Host.until(() -> MsgCenterManager.getInstance().getUnreadInfo().getLetter().equals(badge.getText().toString())));
	}

	@Test
	public void m2WriteToAFan() throws Exception {
		Activity letters = open(meTab(), "私信");
		PersonalSendLetterActivity fans = (PersonalSendLetterActivity) open(letters, "写私信");
		ListView list = (ListView) fans.findViewById(R.id.fans_list);
		// my fans: 阿堡, whom I follow too, and 路人甲, whom I don't
		assertTrue(Host.until(() -> Host.texts(list).containsAll(List.of("阿堡", "路人甲"))));
		// The fans list is asked for the saved user's uid.
		assertEquals(SavedLoginApplication.UID, ((Map<?, ?>) StubServer.lastRequest("member/fans_list").get("query")).get("uid"));
		ChatActivity chat = (ChatActivity) open(fans, "阿堡");
		// peerId is the uid of the chosen fan.
		assertEquals("10002", chat.peerId);
		assertTrue(Host.texts(chat.getWindow().getDecorView()).contains("阿堡"));
		// The chat's history with that fan loads from the server.
		assertTrue(Host.until(() -> Host.texts(chat.findViewById(R.id.chat_list)).contains("我多一张票")));
	}

	@Test
	public void m3ChatShowsSendsPollsAndClears() throws Exception {
		PrivateLetterActivity letters = (PrivateLetterActivity) open(meTab(), "私信");
		ListView list = (ListView) letters.findViewById(R.id.letter_list_view);
		assertTrue(Host.until(() -> Host.texts(list).contains("阿堡")));
		// The first data row comes right after the header views; a click on it opens the chat.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		ChatActivity chat = (ChatActivity) focused(Host.follow(letters));
		assertEquals("10002", chat.peerId);
		ListView bubbles = (ListView) chat.findViewById(R.id.chat_list);
		assertTrue(Host.until(() -> Host.texts(bubbles).containsAll(List.of("好呀", "周末去漫展吗？", "我多一张票"))));
		// opening the chat read 阿堡's letters
		assertEquals("1", StubServer.find("letters", "id", "2").get("is_read"));

		// an empty letter is not sent
		int count = bubbles.getCount();
		// With the input empty, send must make no request and add no bubble.
		chat.findViewById(R.id.sendButton).performClick();
		Host.run(200);
		assertNull(StubServer.lastRequest("message/send_letter"));
		assertEquals(count, bubbles.getCount());

		((EditText) chat.findViewById(R.id.inputEdit)).setText("好的，周六见");
		chat.findViewById(R.id.sendButton).performClick();
		// The store records the letter as going from the saved user to 10002.
		assertTrue(Host.until(() -> StubServer.find("letters", "content", "好的，周六见") != null));
		Map<String, Object> sent = StubServer.find("letters", "content", "好的，周六见");
		assertEquals(SavedLoginApplication.UID, sent.get("uid"));
		assertEquals("10002", sent.get("friend_uid"));
		assertTrue(Host.until(() -> Host.texts(bubbles).contains("好的，周六见")));
		Host.run(300);
		List<String> inChat = Host.texts(bubbles);
		// The first and last index being equal means the sent text shows exactly once, even after
		// another 300 ms.
		assertEquals(inChat.indexOf("好的，周六见"), inChat.lastIndexOf("好的，周六见"));

		// the timer asks for new letters: one that 阿堡 wrote meanwhile shows and is read
		Map<String, Object> reply = new java.util.LinkedHashMap<String, Object>();
		reply.put("id", "900");
		reply.put("uid", "10002");
		reply.put("friend_uid", SavedLoginApplication.UID);
		reply.put("content", "一言为定");
		reply.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		reply.put("is_read", "0");
		// The letter is written straight into the store with no push, so only the chat's poll can
		// bring it.
		StubServer.table("letters").add(reply);
		// Ten seconds of clock pass so that the chat's timer runs its request for new letters.
		Host.later(10000);
		assertTrue(Host.until(() -> Host.texts(bubbles).contains("一言为定")));
		// The reply's store row is marked read once the chat has fetched it.
		assertEquals("1", reply.get("is_read"));

		// a letter pushed while the chat is open shows at once and is read
		Map<String, Object> pushed = new java.util.LinkedHashMap<String, Object>(reply);
		pushed.put("id", "902");
		pushed.put("content", "那我先订票");
		pushed.put("is_read", "0");
		// The pushed letter is put in the store under the same id 902, so the chat's read request
		// finds that row to mark.
		StubServer.table("letters").add(pushed);
		pushLetter("902", "10002", "那我先订票");
		// The newest bubble is the adapter's last item before the footers; with 6 items and 1
		// footer, it is index 4.
		assertTrue(Host.until(() -> "那我先订票".equals(((LetterBean) bubbles.getAdapter()
				.getItem(bubbles.getAdapter().getCount() - 1 - bubbles.getFooterViewsCount())).getContent())));
		assertTrue(Host.until(() -> "1".equals(pushed.get("is_read"))));

		// 全部清除 empties the chat and deletes the conversation for the user only
		Host.withText(chat.getWindow().getDecorView(), "全部清除").performClick();
		// Data rows are the adapter count minus headers and footers, so zero means only those
		// remain.
		assertEquals(0, bubbles.getAdapter().getCount() - bubbles.getHeaderViewsCount() - bubbles.getFooterViewsCount());
		assertTrue(Host.until(() -> StubServer.lastRequest("message/delete_letter") != null));
		// Deleting for the user only adds the saved uid to the letter's deleted list, and the row
		// itself stays in the store.
		assertTrue(Host.until(() -> ((List<?>) StubServer.find("letters", "id", "1").get("deleted")).contains(SavedLoginApplication.UID)));
		chat.finish();
		// Finishing the chat clears the static chatListener, so later pushes no longer reach a
		// closed chat.
		assertEquals(null, DiaobaoMipushMessageReceiver.chatListener);
	}

	@Test
	public void m4NotificationsOpenTheirTargetAndDeleteLocally() throws Exception {
		Activity me = meTab();
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// The badge is read from the Me tab's own cell in the tab grid.
		TextView tabBadge = (TextView) tabs.getChildAt(3).findViewById(R.id.tab_badge);
		Activity notifies = open(me, "通知");
		ListView list = (ListView) notifies.findViewById(R.id.notify_list);
		// newest first: 路人甲 replied to the user's comment, 阿堡 commented on the user's picture
		List<String> shown = List.of("路人甲", "回复了我", "同意，一起去看", "第三部必看！", "阿堡", "评论了我的文章", "好美", "今天的晚霞");
		assertTrue(Host.until(() -> Host.texts(list).containsAll(shown)));
		List<String> texts = Host.texts(list);
		// Each expected text must come before the next, which checks the order of both
		// notifications and of their parts.
		for (int i = 1; i < shown.size(); i++)
			assertTrue(texts.indexOf(shown.get(i - 1)) < texts.indexOf(shown.get(i)));
		// Opening the list marks both notifications read in the store.
		assertEquals("1", StubServer.find("notifies", "id", "1").get("is_read"));
		assertEquals("1", StubServer.find("notifies", "id", "2").get("is_read"));
		// the tab's badge counts the unread letters only now
		int letters = 0;
		for (Map<String, Object> letter : StubServer.table("letters"))
			if (SavedLoginApplication.UID.equals(letter.get("friend_uid")) && "0".equals(letter.get("is_read")))
				letters++;
		String count = String.valueOf(letters);
		assertTrue(Host.until(() -> "0".equals(count) ? tabBadge.getVisibility() != View.VISIBLE
				: count.equals(tabBadge.getText().toString())));

		// the reply opens the comments of its post, the comment its post
		View reply = list.getChildAt(list.getHeaderViewsCount());
		// The first data row is the reply; its article container opens CommonCommentActivity for
		// post 1004.
		reply.findViewById(R.id.notify_view_article_container).performClick();
		// Both targets are started through the application context, so they are read from the
		// application's shadow.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommonCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1004, next.getIntExtra("article_id", 0));
		// The second row is the comment on the picture; it opens SingleImageActivity with the post
		// as a serializable HomeTopBean.
		View row = list.getChildAt(list.getHeaderViewsCount() + 1);
		row.findViewById(R.id.notify_view_article_container).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SingleImageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1005", ((HomeTopBean) next.getSerializableExtra("data")).getId());

		// a long press deletes it here; the server keeps it
		row.performLongClick();
		Host.run(100);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> !Host.texts(list).contains("好美")));
		assertTrue(Host.texts(list).contains("同意，一起去看"));
		// The store still holds notification 1, so the deletion stayed on the device.
		assertNotNull(StubServer.find("notifies", "id", "1"));

		// M5: a notification pushed while the list is open: the list starts afresh, newest first, each once
		Map<String, Object> pushed = new java.util.LinkedHashMap<String, Object>(StubServer.find("notifies", "id", "1"));
		pushed.put("id", "3");
		pushed.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		pushed.put("is_read", "0");
		StubServer.table("notifies").add(pushed);
		Host.push(new JSONObject().put("object_type", "15").put("id", "3").toString(), false);
		// The copy is now the newest, so the comment text is back and sits above the reply.
		assertTrue(Host.until(() -> Host.texts(list).indexOf("好美") >= 0
				&& Host.texts(list).indexOf("好美") < Host.texts(list).indexOf("同意，一起去看")));
		Host.run(300);
		List<String> afresh = Host.texts(list);
		// The reply shows exactly once, so the list started over instead of appending to the rows
		// it had.
		assertEquals(afresh.indexOf("同意，一起去看"), afresh.lastIndexOf("同意，一起去看"));
	}
}
