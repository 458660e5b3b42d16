/*
 * Exercises an article's comment screens: paging 30 comments at a time in the list and inside the
 * picture and voice screens, then posting, replying, liking and opening commenters' profiles. The
 * package-level static helpers open the screens, unwrap the list's adapter, build rows and scroll
 * lists to their end. The tests edit the stub server's tables directly before a screen loads, so
 * the app sees the changed data on its next request. addComments appends 31 rows so an article
 * spans more than one page, and newestFirst sorts the server rows into the order the list must
 * show.
 */
package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.contents.views.SingleVoiceActivity;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.view.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

/** C1-C5: an article's comments, from the reader's comment count. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class, shadows = ShadowLoadingWebView.class)
public class CommentsTest {

	/**
	 * The article used by the reader-based tests.
	 */
	static final String ARTICLE = "1004";

	/** The comment list the reader's comment count opens. */
	static CommonCommentActivity openComments(ReaderActivity reader) throws Exception {
		// Tapping the comment count starts the list; Host.follow returns the activity that tap
		// started.
		reader.findViewById(R.id.mediaCommentButton).performClick();
		CommonCommentActivity comments = (CommonCommentActivity) Host.follow(reader);
		// the device gives the shown window focus (Host.launch doesn't)
		comments.onWindowFocusChanged(true);
		return comments;
	}

	/** The article opened from its home feed row (the feed sets up the image loader the rows use). */
	static ReaderActivity readerFromFeed(String id) throws Exception {
		// The test waits until the reader shows this article's title and has hidden its header
		// before handing the reader on.
		ReaderActivity reader = (ReaderActivity) ContentTest.openFromFeed(id);
		String title = (String) StubServer.find("posts", "id", id).get("title");
		assertTrue(Host.until(() -> title.equals(ReaderActivity.articleTitle)
				&& reader.headerLayout.getVisibility() == View.GONE));
		return reader;
	}

	static CommentAdapter adapter(CommonCommentActivity comments) {
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		// The list wraps its adapter in a HeaderViewListAdapter because of its header and footer
		// views, so the cast must unwrap it to reach the CommentAdapter.
		return (CommentAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row of the adapter's item, laid out by the list as it is shown. */
	static View row(CommonCommentActivity comments, int item) {
		CommentAdapter adapter = adapter(comments);
		// Each call builds a new row with no view to reuse, so a row taken earlier does not
		// reflect later changes; tests fetch the row again after each change.
		return adapter.getView(item, null, (ListView) comments.findViewById(R.id.comment_list));
	}

	/** C1: the list shows the article's comments, newest first, 30 a page; scrolling to the end loads the next page. */
	@Test
	public void readCommentsPaged() throws Exception {
		ReaderActivity reader = readerFromFeed(ARTICLE);
		// The 31 rows are added after the reader opens but before the list does, so the list's
		// first load sees them, and all counts them too.
		addComments(ARTICLE);
		int all = ReaderTest.comments(ARTICLE);
		CommonCommentActivity comments = openComments(reader);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_list);
		// The first page holds 30 items even though the article has more comments.
		assertTrue(Host.until(() -> adapter(comments).getCount() == 30));
		List<String> newestFirst = newestFirst(ARTICLE);
		assertEquals(newestFirst.get(0), ((CommentDataBean) adapter(comments).getItems().get(0)).getComment_content());
		assertEquals(newestFirst.get(0), ((TextView) row(comments, 0).findViewById(R.id.item_talk_little_content)).getText().toString());

		// Keeps scrolling to the end until every comment on the server has been loaded, page by
		// page.
		assertTrue(scrollsTo(comments, list, () -> adapter(comments).getCount() == all));
		for (int i = 0; i < all; i++)
			assertEquals(newestFirst.get(i), ((CommentDataBean) adapter(comments).getItems().get(i)).getComment_content());
		// After the last page the list reports it is full.
		assertTrue(list.isFull());
	}

	/** 31 more comments on the post by user 10002, one a minute. */
	static void addComments(String post) {
		List<Map<String, Object>> table = StubServer.table("comments");
		for (int i = 0; i < 31; i++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			// The id is the post id, "0" and the index, for example "1004012" for i = 12, so it
			// stays numeric for newestFirst's parsing.
			c.put("comment_id", post + "0" + i);
			c.put("article_id", post);
			c.put("uid", "10002");
			c.put("comment_content", "第" + (i + 1) + "条");
			// Each row is 60 seconds after the one before, so the last added row (i = 30) is the
			// newest and should be first in the list.
			c.put("comment_time", String.valueOf(1717300000 + i * 60));
			c.put("like_times", "0");
			c.put("replies", new ArrayList<Object>());
			table.add(c);
		}
	}

	/** The user scrolls the list to its end and lets go, again while the condition doesn't hold. */
	static boolean scrollsTo(Activity screen, PullToRefreshListView list, Callable<Boolean> condition) {
		// Scrolls only while no page is loading, so a page that is still in flight is not asked
		// for again; the result is Host.until's.
		return Host.until(() -> {
			if (!list.isLoadingMore())
				scrollToEnd(screen, list);
			return condition.call();
		});
	}

	static void scrollToEnd(Activity screen, PullToRefreshListView list) {
		// Selects the last row, lets the screen draw frames, then reports an idle scroll state so
		// the list checks whether to load more.
		list.setSelection(list.getCount() - 1);
		Host.frames(screen, 50);
		list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static int items(ListView list) {
		// Counts only the wrapped adapter's items, not the header and footer views.
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * C1 inside the picture and voice screens: scrolling to the end adds the next page; the
	 * picture's comment entry opens the list with the comments it holds, which goes on from them.
	 */
	@Test
	public void pictureAndVoiceCommentsPaged() throws Exception {
		// Added before the picture screen opens so its first load sees the extra page.
		addComments("1005");
		int all = ReaderTest.comments("1005");
		SingleImageActivity single = (SingleImageActivity) ContentTest.openFromFeed("1005");
		single.onWindowFocusChanged(true);
		PullToRefreshListView list = (PullToRefreshListView) single.findViewById(R.id.list_view);
		assertTrue(Host.until(() -> items(list) == 30));
		assertTrue(scrollsTo(single, list, () -> items(list) == all));

		// Recording the request count lets the test show the full list opened from the picture
		// screen reuses the loaded comments and asks the server for nothing.
		int asked = StubServer.requests("comment/index").size();
		single.findViewById(R.id.cmt_btn3).performClick();
		CommonCommentActivity comments = (CommonCommentActivity) Host.follow(single);
		comments.onWindowFocusChanged(true);
		PullToRefreshListView full = (PullToRefreshListView) comments.findViewById(R.id.comment_list);
		assertEquals(all, adapter(comments).getCount());
		// The full list already holds every comment, so scrolling to its end must add no items and
		// send no request.
		scrollToEnd(comments, full);
		Host.run(300);
		assertEquals(all, adapter(comments).getCount());
		assertEquals(asked, StubServer.requests("comment/index").size());

		addComments("1036");
		int voiceAll = ReaderTest.comments("1036");
		HomeTopBean bean = new HomeTopBean();
		// The voice screen is launched directly with a bean holding only the article id and its
		// object_type.
		bean.setJson(new JSONObject().put("id", "1036").put("object_type", "4"));
		SingleVoiceActivity voice = Host.launch(SingleVoiceActivity.class, new Intent().putExtra("data", bean));
		voice.onWindowFocusChanged(true);
		PullToRefreshListView voiceList = (PullToRefreshListView) voice.findViewById(R.id.article_list);
		assertTrue(Host.until(() -> items(voiceList) == 30));
		assertTrue(scrollsTo(voice, voiceList, () -> items(voiceList) == voiceAll));
	}

	/**
	 * C2-C5, logged in: a comment posted from the list and one from the reader's box are stored
	 * and shown; a reply to a comment and one to a user in its thread are stored with their
	 * target; a like counts on the server and in the row; a commenter's avatar and name open
	 * their profile. A blank comment sends nothing; logged out, post, reply and like ask for a login.
	 */
	@Test
	public void postReplyLikeAndOpenProfile() throws Exception {
		ReaderActivity reader = readerFromFeed(ARTICLE);
		assertTrue(Host.until(() -> AccountManager.getInstance().isLoggedIn()));
		String nickname = AccountManager.getInstance().getBaseAccount().getNickname();
		// from the reader's comment box: stored, and the count rises; blank is refused
		TextView count = (TextView) reader.findViewById(R.id.mediaCommentButton);
		int before = ReaderTest.comments(ARTICLE);
		// The reader's count shows the server's comment total before anything is posted.
		assertEquals(String.valueOf(before), count.getText().toString());
		// Sending with an empty box only shows a toast and posts nothing.
		reader.findViewById(R.id.bottomBarSend).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) reader.findViewById(R.id.bottomBarInput)).setText("追完了");
		reader.findViewById(R.id.bottomBarSend).performClick();
		assertTrue(Host.until(() -> String.valueOf(before + 1).equals(count.getText().toString())));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The stub appends new comments, so the newly stored comment is the last row of the table.
		Map<String, Object> fromReader = StubServer.table("comments").get(StubServer.table("comments").size() - 1);
		assertEquals("追完了", fromReader.get("comment_content"));
		assertEquals(SavedLoginApplication.UID, fromReader.get("uid"));

		// a thread: user 10002 replied to user 10003's comment
		Map<String, Object> comment = StubServer.find("comments", "comment_id", "2");
		Map<String, Object> thread = new LinkedHashMap<String, Object>();
		thread.put("reply_id", "900");
		thread.put("uid", "10002");
		thread.put("to_uid", "10003");
		thread.put("content", "同感");
		thread.put("add_time", "1717201800");
		List<Object> replies = new ArrayList<Object>();
		replies.add(thread);
		comment.put("replies", replies);

		CommonCommentActivity comments = openComments(reader);
		// before + 1 because the comment sent from the reader is now on the server.
		assertTrue(Host.until(() -> adapter(comments).getCount() == before + 1));
		EditText input = (EditText) comments.findViewById(R.id.common_comment_input_edit);
		int requests = StubServer.requests("comment/post").size();
		comments.findViewById(R.id.common_comment_send).performClick();
		Host.run(200);
		// A blank send from the list leaves the comment/post request count unchanged.
		assertEquals(requests, StubServer.requests("comment/post").size());

		input.setText("又看了一遍");
		comments.findViewById(R.id.common_comment_send).performClick();
		assertTrue(Host.until(() -> adapter(comments).getCount() == before + 2));
		assertEquals("神评论已发出...", ShadowToast.getTextOfLatestToast());
		Map<String, Object> posted = StubServer.table("comments").get(StubServer.table("comments").size() - 1);
		assertEquals("又看了一遍", posted.get("comment_content"));
		// The list is newest first, so the new comment is row 0, shown with the user's own
		// nickname.
		View first = row(comments, 0);
		assertEquals("又看了一遍", ((TextView) first.findViewById(R.id.item_talk_little_content)).getText().toString());
		assertEquals(nickname, ((TextView) first.findViewById(R.id.item_talk_little_nickname)).getText().toString());
		assertEquals("", input.getText().toString());

		// reply to comment 2 (user 10003's)
		int item = -1;
		for (int i = 0; i < adapter(comments).getCount(); i++)
			if ("2".equals(((CommentDataBean) adapter(comments).getItems().get(i)).getComment_id()))
				item = i;
		View row = row(comments, item);
		row.findViewById(R.id.item_comment_reply).performClick();
		String name3 = (String) StubServer.find("users", "uid", "10003").get("nickname");
		assertEquals("回复" + name3, input.getHint().toString());
		input.setText("谢谢推荐");
		comments.findViewById(R.id.common_comment_send).performClick();
		assertTrue(Host.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, replies(comment).size());
		Map<?, ?> reply = (Map<?, ?>) replies(comment).get(1);
		assertEquals("谢谢推荐", reply.get("content"));
		assertEquals(SavedLoginApplication.UID, reply.get("uid"));
		assertEquals("10003", reply.get("to_uid"));
		// A reply to the comment itself carries an empty to_reply_id; a reply to a reply carries
		// that reply's id, as checked below with "900".
		assertEquals("", reply.get("to_reply_id"));

		// reply to user 10002 in the thread: tap their reply
		row = row(comments, item);
		ListView thread2 = (ListView) row.findViewById(R.id.reply_list);
		assertEquals(2, thread2.getAdapter().getCount());
		View replyRow = thread2.getAdapter().getView(0, null, thread2);
		String name2 = (String) StubServer.find("users", "uid", "10002").get("nickname");
		// The thread row's name text joins the replier's name, "回复", the target's name and a
		// colon.
		assertEquals(name2 + "回复" + name3 + ":", ((TextView) replyRow.findViewById(R.id.item_talk_little_nickname)).getText().toString());
		replyRow.performClick();
		assertEquals("回复" + name2, input.getHint().toString());
		input.setText("+1");
		comments.findViewById(R.id.common_comment_send).performClick();
		assertTrue(Host.until(() -> replies(comment).size() == 3 && "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		reply = (Map<?, ?>) replies(comment).get(2);
		assertEquals("10002", reply.get("to_uid"));
		assertEquals("900", reply.get("to_reply_id"));
		// Back leaves reply mode and the send button stays
		row(comments, item).findViewById(R.id.item_comment_reply).performClick();
		comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("来句神评论...", input.getHint().toString());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.common_comment_send).getVisibility());

		// like comment 2
		int likes = Integer.parseInt((String) comment.get("like_times"));
		row = row(comments, item);
		TextView like = (TextView) row.findViewById(R.id.item_comment_like);
		assertEquals(String.valueOf(likes), like.getText().toString());
		like.performClick();
		assertTrue(Host.until(() -> String.valueOf(likes + 1).equals(like.getText().toString())));
		assertEquals(String.valueOf(likes + 1), comment.get("like_times"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

		// the commenter's avatar, and a name in the thread, open the profile; one's own doesn't
		Application app = RuntimeEnvironment.getApplication();
		row.findViewById(R.id.item_talk_little_avatar).performClick();
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(PersonalOtherDynamicActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10003", profile.getStringExtra("uid"));
		// The thread row's name text holds clickable spans; the first span over the replier's name
		// opens that user's profile.
		Spanned names = (Spanned) ((TextView) replyRow.findViewById(R.id.item_talk_little_nickname)).getText();
		names.getSpans(0, name2.length(), ClickableSpan.class)[0].onClick(replyRow);
		assertEquals("10002", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));
		// Row 0 is the logged-in user's own comment, so tapping its avatar starts nothing.
		row(comments, 0).findViewById(R.id.item_talk_little_avatar).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// logged out, post, reply and like say to log in and send nothing
		AccountManager.getInstance().logout();
		// Requests recorded for "comment/" cover post, reply and like, so one number shows none of
		// them were sent.
		int sent = StubServer.requests("comment/").size();
		input.setText("路过");
		comments.findViewById(R.id.common_comment_send).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes each following check see only the toast from its own click.
		ShadowToast.reset();
		row(comments, 0).findViewById(R.id.item_comment_reply).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		row(comments, 0).findViewById(R.id.item_comment_like).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Host.run(200);
		assertEquals(sent, StubServer.requests("comment/").size());
	}

	static List<?> replies(Map<String, Object> comment) {
		return (List<?>) comment.get("replies");
	}

	/** The article's comment texts on the server, newest first (by time, then id). */
	static List<String> newestFirst(String id) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : StubServer.table("comments"))
			if (id.equals(c.get("article_id")))
				list.add(c);
		list.sort((x, y) -> {
			int t = Long.compare(Long.parseLong((String) y.get("comment_time")), Long.parseLong((String) x.get("comment_time")));
			return t != 0 ? t : Long.compare(Long.parseLong((String) y.get("comment_id")), Long.parseLong((String) x.get("comment_id")));
		});
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> c : list)
			out.add((String) c.get("comment_content"));
		return out;
	}
}
