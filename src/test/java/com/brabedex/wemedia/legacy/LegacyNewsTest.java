/*
 * Robolectric tests that drive the older reader's news, media-account, single-account and ranking
 * screens against StubServer. They check what each screen shows, which requests it sends and which
 * screen it starts next. Each test calls Host.server() first, then sets the sign-in state
 * (returning user, signIn or logout) before it launches a screen, because the screens load with
 * that state. The static helpers are also used by LegacyTagsTest: listWith finds the shown list
 * that holds a text, tapRow clicks that row through the list's item-click path, and nextFromApp
 * reads what was started through the application context.
 */
package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brabedex.wemedia.MainTabMediaActivity;
import com.brabedex.wemedia.MainTabNewsActivity;
import com.brabedex.wemedia.MainTabRankActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.loader.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The older reader's news and media pages (L1 news, L2 media accounts, L3 one account). */
@RunWith(HostRunner.class)
public class LegacyNewsTest {

	/** The shown list (a ListView) under the view that holds a row with the text, or null. */
	static ListView listWith(View view, String text) {
		// A list matches only if it is shown and has the text somewhere below it, so the hidden
		// lists of other tabs or pages are skipped and the visible one is returned.
		if (view instanceof ListView && view.isShown() && Host.withText(view, text) != null)
			return (ListView) view;
		// The search is depth-first over children in index order, and the first match wins. A
		// ListView that didn't match is still searched inside, since it is itself a ViewGroup.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = listWith(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		// Null means no shown list holds the text; tapRow needs a match, since it uses the result
		// without a check.
		return null;
	}

	/** Taps the list row that shows the text, as a finger would. */
	static void tapRow(View root, String text) {
		// Only rows that are laid out are children of the list, so the text must be on a row on
		// screen. If no child row holds it, the loop ends without a click.
		ListView list = listWith(root, text);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (Host.withText(row, text) != null) {
				// Child indexes count from the first laid-out view, so the adapter position comes
				// from getPositionForView. For example, with one header view, child 0 is position
				// 0 and the first data row is position 1.
				int position = list.getPositionForView(row);
				// performItemClick calls the list's OnItemClickListener with the same row,
				// position and id that a touch would give, which a click on the row view alone
				// would not.
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	/** The next screen the app started from its application context. */
	static Intent nextFromApp() {
		// Robolectric records activities started from the application separately from those
		// started by an activity, so only screens that start through the application context show
		// up here.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * L1: the headline page shows the chosen topics' banner and the chosen papers, newest first;
	 * a channel tab shows that channel's papers; a tap opens the paper in the reader.
	 */
	@Test
	public void headlinesAndChannels() throws Exception {
		// The stub server is set up first and the saved user second, so the screen's first
		// requests find both.
		Host.server();
		Host.returningUser();
		final MainTabNewsActivity news = Host.launch(MainTabNewsActivity.class, new Intent());
		final View root = news.getWindow().getDecorView();
		// The banner text arrives with the loaded data, so the list's texts are read only after
		// the headline page has filled.
		assertTrue(Host.until(() -> Host.texts(root).contains("夜宵地图")));
		List<String> texts = Host.texts(root);
		assertTrue(texts.toString(), texts.contains("美食:夏日冷饮大比拼"));
		// Newest first: the three chosen papers must come in this order in the view tree's text
		// order.
		assertTrue(texts.indexOf("夏日出游指南") < texts.indexOf("宅家必备的十部动画"));
		assertTrue(texts.indexOf("宅家必备的十部动画") < texts.indexOf("手办保养小知识"));
		// A paper that belongs only to a channel must not be on the headline page.
		assertFalse(texts.contains("同人创作入门"));

		Host.withText(root, "宅").performClick();
		// A second of frames lets the pager slide to the channel's page before its texts are
		// polled.
		Host.frames(news, 1000);
		assertTrue(Host.until(() -> Host.texts(root).contains("同人创作入门")));
		// Query values are recorded as strings, so the channel id is compared as the text "36".
		assertEquals("36", ((Map<?, ?>) StubServer.lastRequest("paper/get_channel_paper_latest").get("query")).get("channel_id"));
		assertTrue(Host.texts(root).contains(":晒出你的书桌"));
		tapRow(root, "同人创作入门");
		// The list starts the reader through the application context, so the intent is read with
		// nextFromApp and not from the activity's shadow.
		Intent reader = nextFromApp();
		assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
		// A default of 0 makes a missing extra fail the check instead of matching by chance.
		assertEquals(1024, reader.getIntExtra("paper_id", 0));
	}

	/**
	 * L2: the media tab's chosen page shows the recommended, chosen and latest accounts and the
	 * labels; a class tab lists that class's accounts; the search panel finds accounts by keyword,
	 * and a found account opens its page (following it asks a signed-out user to log in).
	 */
	@Test
	public void mediaTabAndSearch() throws Exception {
		Host.server();
		Host.returningUser();
		final MainTabMediaActivity media = Host.launch(MainTabMediaActivity.class, new Intent());
		final View root = media.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("动漫情报站")));
		List<String> texts = Host.texts(root);
		// The three section headings of the chosen page must all be shown; the message prints
		// every text on failure.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("精选自媒体", "科技前沿", "最新入驻")));
		Host.withText(root, "生活").performClick();
		Host.frames(media, 1000);
		assertTrue(Host.until(() -> Host.texts(root).contains("吃货日报")));
		// The chosen page's heading is gone, which shows the tab replaced the page instead of
		// adding to it.
		assertFalse(Host.texts(root).contains("科技前沿"));
		assertEquals("2", ((Map<?, ?>) StubServer.lastRequest("media/get_class_media_list").get("query")).get("class_id"));

		// The action panel opens the search bar; the 500 ms of frames let it appear before its
		// field is used.
		media.findViewById(R.id.rl_main_top_tab_action_panel).performClick();
		Host.frames(media, 500);
		EditText keyword = (EditText) media.findViewById(R.id.et_main_top_search_bar_keyword);
		keyword.setText("吃货");
		// The search starts from an Enter key-down dispatched to the field, and the results list
		// then fills from the server.
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		final View results = media.findViewById(R.id.ttmsrlv_main_top_search_result);
		assertTrue(Host.until(() -> Host.texts(results).contains("吃货日报")));
		assertFalse(Host.texts(results).contains("科技前沿"));

		// The user is signed out before follow is tapped, so the follow button must send the user
		// to login instead of following.
		AccountHolder.logout();
		ListView found = (ListView) results;
		View row = Host.withText(found, "吃货日报");
		// Climbs from the text view to the list's direct child, which is the row that holds the
		// follow button.
		while (row.getParent() != found)
			row = (View) row.getParent();
		row.findViewById(R.id.follow_unfollow).performClick();
		// getNextStartedActivity also takes the intent off the queue, so the next read on the same
		// shadow gives the account page's intent.
		assertEquals(LogInActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
		tapRow(results, "吃货日报");
		Intent account = shadowOf(media).getNextStartedActivity();
		assertEquals(WeMediaActivity.class.getName(), account.getComponent().getClassName());
		// The account page receives the found account's id and account name as extras.
		assertEquals(3, account.getIntExtra("id", 0));
		assertEquals("chihuoribao", account.getStringExtra("account"));
	}
	/**
	 * Builds the extras that WeMediaActivity reads: the id is parsed from text (a non-numeric id
	 * throws NumberFormatException), sign and class_id are -1, the class name is empty, type is 2
	 * and isTags is true.
	 */
	private static Intent mediaTag(String id, String title, String account, String description) {
		Intent intent = new Intent();
		intent.putExtra("id", Integer.parseInt(id));
		intent.putExtra("account", account);
		intent.putExtra("sign", -1);
		intent.putExtra("title", title);
		intent.putExtra("author", "小吃");
		intent.putExtra("avatar", "http://img.app.example/avatar/10003.png");
		intent.putExtra("class_id", -1);
		intent.putExtra("class_name", "");
		intent.putExtra("type", 2);
		intent.putExtra("description", description);
		intent.putExtra("isTags", true);
		return intent;
	}

	/**
	 * True when the store holds a subscription of that user to that tag with tag_type "2". Values
	 * are compared as strings, so ids are passed as text.
	 */
	private static boolean subscribed(String uid, String tagId) {
		for (Map<String, Object> s : StubServer.table("tag_subscriptions"))
			if (uid.equals(s.get("uid")) && tagId.equals(s.get("tag_id")) && "2".equals(s.get("tag_type")))
				return true;
		return false;
	}

	/**
	 * L3: a media account's page (opened as a subscription tag opens it) shows its header,
	 * subscriber count and papers; subscribing and unsubscribing change the server and the local
	 * database.
	 */
	@Test
	public void mediaAccountSubscribe() throws Exception {
		Host.server();
		// Signing in first makes subscribing go to the server for this user.
		Screens.signIn("abao@mail.example", "abao2024");
		final WeMediaActivity page = Host.launch(WeMediaActivity.class, mediaTag("3", "吃货日报", "chihuoribao", "好吃的都在这里"));
		final View root = page.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("夏日出游指南")));
		List<String> texts = Host.texts(root);
		// "订阅用户：0" is the subscriber count before the tap, and "订阅" is the button's label while
		// unsubscribed.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("吃货日报", "微信号：chihuoribao", "订阅用户：0", "夏日出游指南", "订阅")));
		// A paper of another account must not be listed on this account's page.
		assertFalse(texts.contains("宅家必备的十部动画"));

		page.findViewById(R.id.we_media_favorite_button).performClick();
		// The server write happens after the click returns, so the store is polled until the row
		// appears.
		assertTrue(Host.until(() -> subscribed("10002", "3")));
		// The local SubscriberInfo table holds exactly one row for tag 3, with type 2 and the
		// name; Screens.rows reads every column as text.
		assertEquals(Arrays.asList(Arrays.asList("3", "2", "吃货日报")), Screens.rows("select tagID, type, tagName from SubscriberInfo where tagID = 3"));
		assertTrue(Host.texts(root).contains("已订阅"));
		// A second tap on the subscribed button unsubscribes, which removes both the server row
		// and the local row.
		page.findViewById(R.id.we_media_favorite_button).performClick();
		assertTrue(Host.until(() -> !subscribed("10002", "3")));
		assertEquals(0, Screens.rows("select tagID from SubscriberInfo where tagID = 3").size());
	}

	/** L3: signed out, subscribing is kept on the device only; the server isn't asked. */
	@Test
	public void mediaAccountSubscribeSignedOut() throws Exception {
		Host.server();
		AccountHolder.logout();
		// The count is taken before the screen opens, so only subscribe requests made during this
		// test would raise it.
		int requests = StubServer.requests("tag/subscribe_tag").size();
		final WeMediaActivity page = Host.launch(WeMediaActivity.class, mediaTag("1", "科技前沿", "kejiqianyan", "每天一篇科技深度"));
		assertTrue(Host.until(() -> Host.texts(page.getWindow().getDecorView()).contains("手办保养小知识")));
		page.findViewById(R.id.we_media_favorite_button).performClick();
		// This gives any request that might be sent time to reach the stub before the counts are
		// compared.
		Host.run(300);
		// Signed out, the tap still writes the local row.
		assertEquals(1, Screens.rows("select tagID from SubscriberInfo where tagID = 1").size());
		assertEquals(requests, StubServer.requests("tag/subscribe_tag").size());
	}

	/**
	 * L4: the ranking shows the most read papers, then (自媒体) the accounts with the most
	 * subscribers; a tapped paper opens in the reader.
	 */
	@Test
	public void rankings() throws Exception {
		Host.server();
		// The ranking is opened without signing in.
		final MainTabRankActivity rank = Host.launch(MainTabRankActivity.class, new Intent());
		final View root = rank.getWindow().getDecorView();
		// "NO.3" appears once at least three ranked rows are shown.
		assertTrue(Host.until(() -> Host.texts(root).contains("NO.3")));
		List<String> texts = Host.texts(root);
		// Each rank label is followed directly by its paper title in text order, so the title's
		// index is the label's index plus one.
		assertEquals(texts.indexOf("NO.1") + 1, texts.indexOf("夏日出游指南"));
		assertEquals(texts.indexOf("NO.2") + 1, texts.indexOf("手办保养小知识"));
		tapRow(root, "手办保养小知识");
		// The ranking starts the reader from the activity itself, so here the intent is on the
		// activity's shadow.
		Intent reader = shadowOf(rank).getNextStartedActivity();
		assertEquals(1021, reader.getIntExtra("paper_id", 0));

		// The top-left tab switches the ranking from papers to accounts.
		rank.findViewById(R.id.rankings_top_left).performClick();
		Host.frames(rank, 1000);
		assertTrue(Host.until(() -> Host.texts(root).contains("微信号：chihuoribao")));
		texts = Host.texts(root);
		// In the account ranking, one text sits between the rank label and the account line, so
		// the account line comes two places after its label.
		assertEquals(texts.indexOf("NO.1") + 2, texts.indexOf("微信号：dongmanqingbao"));
		assertEquals(texts.indexOf("NO.2") + 2, texts.indexOf("微信号：chihuoribao"));
	}
}
