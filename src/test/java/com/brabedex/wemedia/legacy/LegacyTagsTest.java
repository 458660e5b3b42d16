/*
 * Robolectric tests of the older reader's subscription tab, tag class pages, single tag pages, tag
 * search, topic lists, the user's own lists and the drag-sort channel box. Each test sets up
 * StubServer, then the sign-in state, then launches a screen and polls with Host.until for loaded
 * text before it asserts. Subscriptions are checked on both sides: in the stub's tag_subscriptions
 * or channel_subscriptions tables, and in the local SubscriberInfo table read through
 * Screens.rows. subscriptionsTab deletes a store subscription that the other tests rely on, so it
 * puts that row back at its end. channelBox builds its own grid in a bare activity and taps it
 * with real touch events.
 */
package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brabedex.common.dragsortbox.ChannelAdapter;
import com.brabedex.common.dragsortbox.DragSortGridView;
import com.brabedex.wemedia.MainTabSubscriptionActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.MoreTagsActivity;
import com.brabedex.wemedia.activity.MoreTopicsActivity;
import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.UserCareMediasActivity;
import com.brabedex.wemedia.activity.UserCollectArticlesActivity;
import com.brabedex.wemedia.activity.UserOwnCommentsActivity;
import com.brabedex.wemedia.activity.SubscriptionMoreTagsActivity;
import com.brabedex.wemedia.activity.TagsSearchActivity;
import com.brabedex.wemedia.activity.TopTagsActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.info.NewsChannel;
import com.brabedex.wemedia.loader.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The older reader's tags, topics and my lists (L5 subscriptions, L6 tags of a class, L7 a tag,
 * L8 tag search, L9 topics, L10 my lists, L18 the channel box).
 */
@RunWith(HostRunner.class)
public class LegacyTagsTest {

	/** Taps the shown text (a tab) and lets the pages slide. */
	static void tapTab(android.app.Activity activity, String text) {
		// Finds the shown text, then climbs to the child of an AdapterView if there is one. Tabs
		// held in a grid or list only react through the adapter view's item click, while other
		// tabs take a plain click.
		View tab = Host.withText(activity.getWindow().getDecorView(), text);
		View item = tab;
		// The climb stops at the root, whose parent is not a View, or at the direct child of an
		// AdapterView.
		while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView))
			item = (View) item.getParent();
		if (item.getParent() instanceof android.widget.AdapterView) {
			tab = item;
			android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) tab.getParent();
			int position = grid.getPositionForView(tab);
			// The position is passed as the item id as well.
			grid.performItemClick(tab, position, position);
		} else {
			tab.performClick();
		}
		// A second of frames lets the pager slide and the new page lay out before its texts are
		// read.
		Host.frames(activity, 1000);
	}

	/**
	 * L5: the subscriptions tab shows the hot tags' banner and every class's tags; my
	 * subscriptions come from the local database (filled at login); the subscribed tags' new
	 * papers come from the server; removing a subscribed tag removes it on both sides.
	 */
	@Test
	public void subscriptionsTab() throws Exception {
		Host.server();
		Host.returningUser();
		// Signing in as the user whose subscriptions the store holds is what fills the local
		// SubscriberInfo table that "我的订阅" reads.
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final MainTabSubscriptionActivity tab = Host.launch(MainTabSubscriptionActivity.class, new Intent());
		final View root = tab.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("科技前沿")));
		List<String> texts = Host.texts(root);
		// The hot tags' banner shows its tag with a leading "#", next to the class name and that
		// class's tags.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("#手机", "科技", "手机", "数码")));
		tapTab(tab, "我的订阅");
		assertTrue(Host.texts(root).contains("手机"));
		// My subscriptions list only the local rows: the one subscribed tag, not the other tag of
		// its class.
		assertFalse(Host.texts(root).contains("数码"));
		tapTab(tab, "订阅文章");
		assertTrue(Host.until(() -> Host.texts(root).contains("同人创作入门")));
		// The subscribed tag ids are sent as one bracketed list; with tag 11 as the only
		// subscription the value is "[11]".
		assertEquals("[11]", ((Map<?, ?>) StubServer.lastRequest("paper/get_user_new_articles").get("query")).get("tag_0"));

		tapTab(tab, "我的订阅");
		View tag = Host.withText(root, "手机");
		// Climbs from the tag's text to the cell that holds the delete button.
		while (tag.findViewById(R.id.item_delete_tag_button) == null)
			tag = (View) tag.getParent();
		// The row is kept before it is deleted, so the test can put it back at its end.
		Map<String, Object> subscription = StubServer.find("tag_subscriptions", "uid", "10001");
		tag.findViewById(R.id.item_delete_tag_button).performClick();
		// The user's only subscription row leaves the store, and SubscriberInfo is then empty on
		// the device as well.
		assertTrue(Host.until(() -> StubServer.find("tag_subscriptions", "uid", "10001") == null));
		assertEquals(0, Screens.rows("select tagID from SubscriberInfo").size());
		// the other tests of this class sign in as this user with the store's subscription
		StubServer.table("tag_subscriptions").add(subscription);
	}

	private static boolean subscribed(String uid, String tagId) {
		for (Map<String, Object> s : StubServer.table("tag_subscriptions"))
			if (uid.equals(s.get("uid")) && tagId.equals(s.get("tag_id")))
				return true;
		return false;
	}

	/** L7: a tag's papers show; subscribing to the tag and cancelling change the server and the local database. */
	@Test
	public void tagArticlesSubscribe() throws Exception {
		Host.server();
		Screens.signIn("abao@mail.example", "abao2024");
		Intent intent = new Intent();
		intent.putExtra("tagId", 12);
		intent.putExtra("type", 1);
		intent.putExtra("title", "数码");
		intent.putExtra("imagUrl", "http://images.example/feed/2.png");
		// articleCounts is passed as text and shows up as "2" in the local row after subscribing.
		intent.putExtra("articleCounts", "2");
		final TopTagsActivity tag = Host.launch(TopTagsActivity.class, intent);
		final View root = tag.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("同人创作入门")));
		List<String> texts = Host.texts(root);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("数码", "手办保养小知识", "订阅")));
		// The type extra of 1 is sent to the server as tag_type "1".
		assertEquals("1", ((Map<?, ?>) StubServer.lastRequest("tag/get_tag_article").get("query")).get("tag_type"));

		tag.findViewById(R.id.top_tags_subscription_btn).performClick();
		assertTrue(Host.until(() -> subscribed("10002", "12")));
		// Exactly one local row: tag id 12, type 1, the title and the article count, each read
		// back as text.
		assertEquals(Arrays.asList(Arrays.asList("12", "1", "数码", "2")), Screens.rows("select tagID, type, tagName, articleCounts from SubscriberInfo"));
		assertTrue(Host.texts(root).contains("已订阅"));
		tag.findViewById(R.id.top_tags_subscription_btn).performClick();
		assertTrue(Host.until(() -> !subscribed("10002", "12")));
		assertEquals(0, Screens.rows("select tagID from SubscriberInfo").size());
	}

	/** L8: tags are found by a typed keyword and by a hot keyword; an empty keyword sends nothing. */
	@Test
	public void searchTags() throws Exception {
		Host.server();
		final TagsSearchActivity search = Host.launch(TagsSearchActivity.class, new Intent());
		final View results = search.findViewById(R.id.gridView);
		EditText input = (EditText) search.findViewById(R.id.search_query);
		// A keyword of spaces only counts as empty, so the search button must send no request.
		input.setText("  ");
		search.findViewById(R.id.search_button).performClick();
		// This gives any request that might be sent time to reach the stub before the count is
		// read.
		Host.run(300);
		assertEquals(0, StubServer.requests("tag/get_tag_search").size());

		input.setText("美食");
		search.findViewById(R.id.search_button).performClick();
		assertTrue(Host.until(() -> Host.texts(results).contains("美食")));
		// The results hold only the typed keyword's tag, not a tag of another class.
		assertFalse(Host.texts(results).contains("数码"));

		// A hot keyword on the page starts a search for itself; the previous results are then
		// replaced, not added to.
		Host.withText(search.getWindow().getDecorView(), "数码").performClick();
		assertTrue(Host.until(() -> Host.texts(results).contains("数码")));
		assertEquals("数码", ((Map<?, ?>) StubServer.lastRequest("tag/get_tag_search").get("query")).get("keyword"));
		assertFalse(Host.texts(results).contains("美食"));
	}

	/**
	 * Builds the extras for a tag class page: the class id, type 1 and the class name.
	 */
	private static Intent tagClass(int classId, String className) {
		Intent intent = new Intent();
		intent.putExtra("classId", classId);
		intent.putExtra("type", 1);
		intent.putExtra("className", className);
		return intent;
	}

	/**
	 * L6: a tag class's page shows its hot tag as the theme and its tags (the subscription tab's
	 * page and the older MoreTagsActivity); the theme opens that tag's page.
	 */
	@Test
	public void tagsOfClass() throws Exception {
		Host.server();
		final SubscriptionMoreTagsActivity more = Host.launch(SubscriptionMoreTagsActivity.class, tagClass(2, "生活"));
		final View root = more.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("旅行")));
		List<String> texts = Host.texts(root);
		// The page shows the class name, the theme line naming the class's hot tag, and the
		// class's tags; a tag of another class does not show.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("生活", "本期主题：美食", "美食", "旅行")));
		assertFalse(texts.contains("数码"));
		assertEquals("2", ((Map<?, ?>) StubServer.lastRequest("tag/get_tags_by_class").get("query")).get("class_id"));
		View theme = Host.withText(root, "本期主题：美食");
		// Climbs from the theme text to the view that holds the theme image.
		while (theme.findViewById(R.id.image) == null)
			theme = (View) theme.getParent();
		theme.findViewById(R.id.image).performClick();
		Intent opened = shadowOf(more).getNextStartedActivity();
		assertEquals(TopTagsActivity.class.getName(), opened.getComponent().getClassName());
		// Tag 13 is the theme tag whose page the image opens.
		assertEquals(13, opened.getIntExtra("tagId", 0));

		// The older MoreTagsActivity takes the same extras. For class 1 it shows the hot tag with
		// "#" and the class's tags.
		final MoreTagsActivity older = Host.launch(MoreTagsActivity.class, tagClass(1, "科技"));
		final View olderRoot = older.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(olderRoot).contains("数码")));
		assertTrue(Host.texts(olderRoot).containsAll(Arrays.asList("科技", "#手机", "手机")));
	}

	/** L9: the chosen topics and a channel's topics list; a tapped topic opens TopicActivity. */
	@Test
	public void moreTopics() throws Exception {
		Host.server();
		Intent chosen = new Intent();
		// With choose set, the chosen topics are listed, and a topic of a channel must not be
		// among them.
		chosen.putExtra("choose", true);
		final MoreTopicsActivity topics = Host.launch(MoreTopicsActivity.class, chosen);
		final View root = topics.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("夏日冷饮大比拼")));
		assertFalse(Host.texts(root).contains("晒出你的书桌"));

		Intent channel = new Intent();
		// Without choose, the channelid extra selects that channel's topics, and the server is
		// asked with channel_id "36".
		channel.putExtra("channelid", 36);
		final MoreTopicsActivity channelTopics = Host.launch(MoreTopicsActivity.class, channel);
		final View channelRoot = channelTopics.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(channelRoot).contains("晒出你的书桌")));
		assertEquals("36", ((Map<?, ?>) StubServer.lastRequest("topic/get_channel_topic_list").get("query")).get("channel_id"));
		// tapRow clicks the topic through the list's item click, which starts TopicActivity with
		// the topic's id.
		LegacyNewsTest.tapRow(channelRoot, "晒出你的书桌");
		Intent opened = shadowOf(channelTopics).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1011, opened.getIntExtra("topic_id", 0));
	}

	/**
	 * L10: my subscriptions come from the local database (filled at login), my collected papers
	 * and my comments from the server; signed out, the server lists aren't asked for.
	 */
	@Test
	public void myLists() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		// the shared image loader, which the reader's tabs set up before these lists can be opened
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(org.robolectric.RuntimeEnvironment.getApplication()));
		final UserCareMediasActivity care = Host.launch(UserCareMediasActivity.class, new Intent());
		// There is no wait here: the subscription list is read from the local database while the
		// screen is created.
		assertTrue(Host.texts(care.getWindow().getDecorView()).contains("手机"));

		final UserCollectArticlesActivity collected = Host.launch(UserCollectArticlesActivity.class, new Intent());
		final View collectedRoot = collected.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(collectedRoot).contains("手办保养小知识")));
		assertTrue(Host.texts(collectedRoot).contains("宅家必备的十部动画"));
		// Only the user's collected papers show; a paper the user did not collect does not.
		assertFalse(Host.texts(collectedRoot).contains("夜宵地图"));

		final UserOwnCommentsActivity comments = Host.launch(UserOwnCommentsActivity.class, new Intent());
		final View commentsRoot = comments.getWindow().getDecorView();
		// Each of the user's comments shows with its paper's title after "原文："; a comment by
		// someone else on that paper must not appear.
		assertTrue(Host.until(() -> Host.texts(commentsRoot).contains("收藏了，周末补番")));
		assertTrue(Host.texts(commentsRoot).contains("原文：宅家必备的十部动画"));
		assertFalse(Host.texts(commentsRoot).contains("第三部最好看"));

		AccountHolder.logout();
		// The two list request counts are summed before signing out, so any request to either list
		// on reopening would raise the sum.
		int lists = StubServer.requests("paper/get_media_paper_favorite_list").size() + StubServer.requests("mark/get_user_mark_list").size();
		Host.launch(UserCollectArticlesActivity.class, new Intent());
		Host.launch(UserOwnCommentsActivity.class, new Intent());
		// This gives any request that might be sent time to reach the stub before the sums are
		// compared.
		Host.run(300);
		assertEquals(lists, StubServer.requests("paper/get_media_paper_favorite_list").size() + StubServer.requests("mark/get_user_mark_list").size());
	}

	/** A finger tap on the grid cell that shows the text. */
	private static void tapCell(DragSortGridView grid, String text) {
		// Sends a down and an up 50 ms apart at the cell's centre, in the grid's coordinates. The
		// grid's own touch handling then decides between tap and drag, as it would for a finger.
		View cell = cellOf(grid, text);
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		// MotionEvent times use the uptime clock, which is the base that event handling compares
		// against.
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The titles of the selected channels, in the grid's order. */
	private static List<String> selected(DragSortGridView grid) {
		List<String> titles = new java.util.ArrayList<String>();
		// getChannel is ChannelAdapter's; the order is the adapter's, which taps and drags
		// rearrange.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getChannel(i).getSelected())
				titles.add(grid.getAdapter().getChannel(i).getChannelTitle());
		return titles;
	}

	/**
	 * Lists a user's channel ids from the stub's channel_subscriptions table, as strings.
	 */
	private static List<String> subscribedChannels(String uid) {
		List<String> ids = new java.util.ArrayList<String>();
		for (Map<String, Object> s : StubServer.table("channel_subscriptions"))
			if (uid.equals(s.get("uid")))
				ids.add((String) s.get("channel_id"));
		return ids;
	}

	/**
	 * L18: in the channel box (no screen of the app holds it; a bare window does here) a tap on an
	 * unselected channel adds it after the selected ones and on the server, a tap on a selected one
	 * moves it out and cancels it there; signed out, only the box changes; a channel dragged onto
	 * another takes its place.
	 */
	@Test
	public void channelBox() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		// A bare Activity gives the grid a window to lay out in.
		Activity window = Host.launch(Activity.class, new Intent());
		final DragSortGridView grid = new DragSortGridView(window);
		// Four columns put all four channels in one row.
		grid.setNumColumns(4);
		// "宅" and "腐" start selected, and "趣" and "萌" start unselected.
		grid.setAdapter(new ChannelAdapter(window, new NewsChannel[] { new NewsChannel(36, "宅", 0, true),
				new NewsChannel(52, "腐", 1, true), new NewsChannel(53, "趣", 2, false), new NewsChannel(54, "萌", 3, false) }));
		window.setContentView(grid);
		// Frames lay the grid out so that its cells have positions and sizes before tapCell reads
		// them.
		Host.frames(window, 100);

		// Tapping an unselected channel moves it after the selected ones, giving 宅, 腐, 趣, and
		// subscribes user 10001 to channel 53 on the server.
		tapCell(grid, "趣");
		assertEquals(Arrays.asList("宅", "腐", "趣"), selected(grid));
		assertTrue(Host.until(() -> subscribedChannels("10001").contains("53")));

		tapCell(grid, "宅");
		// Frames let the moving cell's animation finish before the order is read.
		Host.frames(window, 1200);
		// The tapped selected channel is no longer selected, and its server subscription is
		// removed.
		assertEquals(Arrays.asList("腐", "趣"), selected(grid));
		assertTrue(Host.until(() -> !subscribedChannels("10001").contains("36")));

		AccountHolder.logout();
		// The count is taken after logout, so any subscription call made for the next tap would
		// raise it.
		int calls = StubServer.requests("user_subscription").size();
		Host.frames(window, 100);
		tapCell(grid, "萌");
		Host.frames(window, 1200);
		// Signed out, the box still selects "萌" after the other selected channels.
		assertEquals(Arrays.asList("腐", "趣", "萌"), selected(grid));
		Host.run(300);
		assertEquals(calls, StubServer.requests("user_subscription").size());

		View from = cellOf(grid, "萌");
		View to = cellOf(grid, "腐");
		// Drags from the centre of "萌"'s cell to the centre of "腐"'s cell. "萌" takes "腐"'s place
		// and the others move one on, giving 萌, 腐, 趣.
		Host.drag(grid, from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f,
				to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f);
		Host.frames(window, 800);
		// The dragged channel keeps its selection, so the selected order changes with it.
		assertEquals(Arrays.asList("萌", "腐", "趣"), selected(grid));
	}

	/**
	 * Climbs from the text to the grid's direct child, so the cell's left and top are relative to
	 * the grid, as tapCell and Host.drag need.
	 */
	private static View cellOf(DragSortGridView grid, String text) {
		View cell = Host.withText(grid, text);
		while (cell.getParent() != grid)
			cell = (View) cell.getParent();
		return cell;
	}
}
