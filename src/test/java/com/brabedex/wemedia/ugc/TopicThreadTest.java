/*
 * Reads topic threads reached from the home feed of a launched app and replies to them, checking
 * the screens against what StubServer serves and records. openTopic finds a feed row by its title,
 * opens UGCTopicActivity and gives its window the focus through WindowFocus; replies unwraps the
 * list's header-and-foot adapter to reach the rows. The reply tests go through the
 * NewUGCMainActivity started by 参与话题, then switch the thread's window focus off and on so that it
 * fetches again. focus is also called from the other test classes of this package, and the @Before
 * hook clears the list adapters' static inflater before each test.
 */
package com.brabedex.wemedia.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.ugc.views.SingleTopicActivity;
import com.brabedex.wemedia.ugc.views.TopicPhotosActivity;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.view.HomeListView;
import com.brabedex.wemedia.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.StubServer;

/** U5-U7: a topic thread from the home feed, its pages, a reply to it, one reply with its comments and photos. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class TopicThreadTest {

	/**
	 * The reply is found again in the stub's posts table by this text, used as its description.
	 */
	private static final String REPLY = "入坑的是一台二手胶片机";

	/**
	 * Each test is a fresh start of the app's process. The sandbox keeps static fields between
	 * tests, so the list adapters' shared inflater (made once from the first test's application)
	 * is dropped, as a new process would not have it.
	 */
	@Before
	public void freshProcess() throws Exception {
		dropSharedInflater();
	}

	/**
	 * The static field is read by reflection and set to null, with a null target because it is
	 * static. Renaming the field makes getDeclaredField throw NoSuchFieldException.
	 */
	static void dropSharedInflater() throws Exception {
		Field inflater = BaseListAdapter.class.getDeclaredField("inflater");
		inflater.setAccessible(true);
		inflater.set(null, null);
	}

	@Test
	public void readTopicThread() throws Exception {
		UGCTopicActivity topic = openTopic("晒出你的书桌");
		PullToRefreshListView list = (PullToRefreshListView) topic.findViewById(R.id.group_feed_list);
		// The first page holds 10 replies.
		assertTrue(Host.until(() -> replies(list).getCount() == 10));
		// The header shows the group, the title, the count 11参与, the floor label 1楼 and the
		// topic's text.
		assertTrue(Host.until(() -> Host.texts(topic.getWindow().getDecorView()).containsAll(Arrays.asList("怪癖研究所", "晒出你的书桌", "11参与", "1楼", "说说你的桌面好物"))));
		// Replies come in the server's order: 1011 first, then 1033.
		assertEquals("1011", ((HomeTopBean) replies(list).getItem(0)).getId());
		assertEquals("1033", ((HomeTopBean) replies(list).getItem(1)).getId());

		// the user scrolls down until the list's foot shows: the next page, after the last reply shown
		for (int i = 0; i < 30 && !nextPageAsked(); i++) {
			// Each drag goes from 80% to 20% of the list's height; the 3000 ms after it let a page
			// request go out. The loop stops once nextPageAsked is true, or after 30 drags.
			Host.drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, list.getWidth() / 2f, list.getHeight() * 0.2f);
			Host.later(3000);
		}
		// The second page brings the count to at least 12, and row 11 is 1409.
		assertTrue(Host.until(() -> replies(list).getCount() >= 12));
		assertEquals("1409", ((HomeTopBean) replies(list).getItem(11)).getId());
		// After that second page the list reports itself full.
		assertTrue(list.isFull());
	}

	/** Whether the thread asked for the replies after the tenth row (1407). */
	private static boolean nextPageAsked() {
		// Every recorded post/topic request is scanned, not just the latest, so a later refresh
		// cannot hide the page request.
		for (Map<String, Object> request : StubServer.requests("post/topic")) {
			if ("1407".equals(((Map<String, String>) request.get("params")).get("new")))
				return true;
		}
		return false;
	}

	@Test
	public void replyToTopic() throws Exception {
		// This topic is used for replies and belongs to the 宅男基地 group.
		UGCTopicActivity topic = openTopic("你的第一台相机");
		PullToRefreshListView list = (PullToRefreshListView) topic.findViewById(R.id.group_feed_list);
		assertTrue(Host.until(() -> replies(list).getCount() > 0));
		int rows = replies(list).getCount();
		// The last row's id is kept; the refetch after the reply must ask for replies after it.
		String last = ((HomeTopBean) replies(list).getItem(rows - 1)).getId();

		// 参与话题: the composer as a reply, in the topic's group
		Host.withText(topic.getWindow().getDecorView(), "参与话题").performClick();
		NewUGCMainActivity composer = (NewUGCMainActivity) Host.follow(topic);
		// The thread's window loses the focus while the composer covers it.
		WindowFocus.set(topic, false);
		// As a reply, the composer hides the title field and shows the topic's group already
		// chosen.
		assertEquals(View.GONE, composer.findViewById(R.id.ugc_activity_title).getVisibility());
		assertEquals("宅男基地", ((TextView) composer.findViewById(R.id.group_title)).getText().toString());
		EditText content = (EditText) composer.findViewById(R.id.ugc_activity_text);
		focus(composer, content);
		content.setText(REPLY);
		Host.withText(composer.getWindow().getDecorView(), "发表").performClick();
		assertTrue(Host.until(() -> composer.isFinishing()));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> post = StubServer.find("posts", "des", REPLY);
		// The stored reply is tied to topic 1035 in group 1.
		assertEquals("1035", post.get("topic_id"));
		assertEquals("1", post.get("community_id"));
		assertEquals(SavedLoginApplication.UID, post.get("uid"));

		// back in the thread, its window has the focus again: the new reply is fetched and shown
		WindowFocus.set(topic, true);
		// The new reply is added after the rows already shown, so the count becomes rows + 1.
		assertTrue(Host.until(() -> replies(list).getCount() == rows + 1));
		assertEquals(post.get("id"), ((HomeTopBean) replies(list).getItem(rows)).getId());
		// The refetch's "new" parameter is the id of the last row shown before the reply.
		assertEquals(last, ((Map<String, String>) StubServer.lastRequest("post/topic").get("params")).get("new"));
		// The header's count is rows: with 3 rows before, it shows 3参与, while the new row at index
		// 3 is labelled 4楼.
		assertTrue(Host.until(() -> Host.texts(topic.getWindow().getDecorView()).contains(rows + "参与")));
		View row = replies(list).getView(rows, null, list);
		assertEquals((rows + 1) + "楼", ((TextView) row.findViewById(R.id.commentCountText)).getText().toString());
		assertEquals(REPLY, ((TextView) row.findViewById(R.id.timeView)).getText().toString());
	}

	/** A reply needs a text or a photo, and at most 1000 characters; neither is sent. */
	@Test
	public void replyRules() throws Exception {
		UGCTopicActivity topic = openTopic("你的第一台相机");
		assertTrue(Host.until(() -> replies((ListView) topic.findViewById(R.id.group_feed_list)).getCount() > 0));
		Host.withText(topic.getWindow().getDecorView(), "参与话题").performClick();
		NewUGCMainActivity composer = (NewUGCMainActivity) Host.follow(topic);
		EditText content = (EditText) composer.findViewById(R.id.ugc_activity_text);
		focus(composer, content);
		int before = StubServer.requests("/post/").size();
		Host.withText(composer.getWindow().getDecorView(), "发表").performClick();
		assertEquals("亲，要输入内容或选择图片哦", ShadowToast.getTextOfLatestToast());
		// new char[1001] gives 1001 '\0' characters, each replaced by 书: one character over the
		// 1000 limit.
		content.setText(new String(new char[1001]).replace('\0', '书'));
		Host.withText(composer.getWindow().getDecorView(), "发表").performClick();
		assertEquals("亲，内容过长啊（10~1000字）", ShadowToast.getTextOfLatestToast());
		// The 200 ms give any request time to be recorded before the count is compared.
		Host.run(200);
		assertEquals(before, StubServer.requests("/post/").size());
		// Neither refused attempt closes the composer.
		assertTrue(!composer.isFinishing());
	}

	@Test
	public void openOneReply() throws Exception {
		UGCTopicActivity topic = openTopic("晒出你的书桌");
		PullToRefreshListView list = (PullToRefreshListView) topic.findViewById(R.id.group_feed_list);
		assertTrue(Host.until(() -> replies(list).getCount() >= 10));
		// The row at index 3 is labelled 4楼, since floors count from 1.
		View row = replies(list).getView(3, null, list);
		assertEquals("4楼", ((TextView) row.findViewById(R.id.commentCountText)).getText().toString());
		// Earlier started activities are cleared, so the next one read is the screen this click
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		row.findViewById(R.id.shareButton).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SingleTopicActivity reply = Host.launch(SingleTopicActivity.class, open);
		// The reply screen is given the window focus, as a shown screen would have.
		WindowFocus.set(reply, true);

		// the reply, its two photos and its comment, from the server
		assertTrue(Host.until(() -> Host.texts(reply.getWindow().getDecorView()).contains("显示器支架真的好用")));
		// the comment's row, below the photos
		ListView comments = (ListView) reply.findViewById(R.id.comment_list);
		// The adapter counts headers and footers too, so only a count above those means a comment
		// row exists.
		assertTrue(Host.until(() -> comments.getAdapter().getCount() > comments.getHeaderViewsCount() + comments.getFooterViewsCount()));
		// The first comment row sits right after the headers, at index getHeaderViewsCount().
		View comment = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
		assertEquals("支架求链接", ((TextView) comment.findViewById(R.id.item_talk_little_content)).getText().toString());
		// The comments are asked for by the reply's id 1401, and the reply itself is fetched from
		// a path ending in /1401.
		assertEquals("1401", ((Map<String, String>) StubServer.lastRequest("comment/index").get("params")).get("article_id"));
		assertTrue(StubServer.lastRequest("post/view").get("path").toString().endsWith("/1401"));
		assertEquals("1", ((TextView) reply.findViewById(R.id.comment_count)).getText().toString());
		assertEquals(View.VISIBLE, reply.findViewById(R.id.image_1).getVisibility());
		// Of the photo views, image_1 is shown and image_2 is kept invisible.
		assertEquals(View.INVISIBLE, reply.findViewById(R.id.image_2).getVisibility());

		// the second photo opens the photo pages at that photo
		reply.findViewById(R.id.image_1).performClick();
		Intent photos = shadowOf(reply).getNextStartedActivity();
		assertEquals(TopicPhotosActivity.class.getName(), photos.getComponent().getClassName());
		ArrayList<String> urls = (ArrayList<String>) photos.getSerializableExtra("data");
		// The photo pages get both photo URLs in the reply's order.
		assertEquals(Arrays.asList("http://images.example/feed/3.png", "http://images.example/feed/4.png"), urls);
		TopicPhotosActivity pages = Host.launch(TopicPhotosActivity.class, photos);
		ViewPager pager = (ViewPager) pages.findViewById(R.id.photo_list);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens at index 1, the photo that was tapped.
		assertEquals(1, pager.getCurrentItem());
	}

	/** A topic that the server doesn't have (a push can name any id): the thread says so and stays empty. */
	@Test
	public void unknownTopic() throws Exception {
		// The thread is launched by intent with article_id 9999, which the stub server has no
		// record of.
		UGCTopicActivity topic = Host.launch(UGCTopicActivity.class, new Intent().putExtra("article_id", "9999"));
		WindowFocus.set(topic, true);
		assertTrue(Host.until(() -> "网络正在脑抽风，建议您先吃个麻辣烫".equals(ShadowToast.getTextOfLatestToast())));
		// The request asks for topic_id 9999, and the failure leaves the list's foot showing its
		// retry text.
		assertEquals("9999", ((Map<String, String>) StubServer.lastRequest("post/topic").get("params")).get("topic_id"));
		PullToRefreshListView list = (PullToRefreshListView) topic.findViewById(R.id.group_feed_list);
		assertEquals("妹的，没加载出来...（点击再次加载）", list.getFootMore().getText().toString());
	}

	/** A tap into the field: it takes the focus (Robolectric's activity reports it as the current focus). */
	static void focus(Activity activity, View view) {
		view.requestFocus();
		// requestFocus alone does not change what the activity reports as focused, so the shadow
		// is told as well.
		shadowOf(activity).setCurrentFocus(view);
	}

	/** The thread's rows (the list's own adapter, inside its header and foot). */
	static ListAdapter replies(ListView list) {
		// The cast holds only while ListView wraps its adapter, which it does once the list has a
		// header or a foot.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The app from the launcher, the home tab's feed loaded, a tap on the topic's row. */
	static UGCTopicActivity openTopic(String title) throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainHomeTabActivity));
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		HomeListView feed = (HomeListView) home.findViewById(R.id.homeList);
		// The wait needs more than 2 rows, so the search below has feed items to scan.
		assertTrue(Host.until(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2));
		HomeTopListAdapter adapter = (HomeTopListAdapter) feed.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			HomeTopBean item = adapter.getBean(i);
			if (item != null && title.equals(item.getTitle())) {
				// ListView positions count the header views, so row i of the adapter is clicked at
				// i + getHeaderViewsCount().
				feed.performItemClick(adapter.getView(i, null, feed), i + feed.getHeaderViewsCount(), i);
				UGCTopicActivity topic = (UGCTopicActivity) Host.follow(home);
				// The thread gets its window focus here, which each test sees before its first
				// check.
				WindowFocus.set(topic, true);
				return topic;
			}
		}
		// The loop ends without finding the title, so the test fails here and names the missing
		// row.
		throw new AssertionError("no row " + title);
	}
}
