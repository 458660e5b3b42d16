/*
 * Drives the comment, suggestion and message screens in the sandbox against StubServer. Each test
 * starts the server, signs in through Screens.signIn and launches a screen with the extras it
 * reads. It then checks the screen's texts, toasts and dialogs and the server's tables (marks,
 * account_suggestions, system_messages, feedbacks). A refusal on the device is asserted at once
 * and followed by a Host.run, after which the request count must be unchanged; results from the
 * server are awaited with Host.until.
 */
package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.CommentsActivity;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.activity.NotificationActivity;
import com.brabedex.wemedia.activity.NotificationReplyActivity;
import com.brabedex.wemedia.activity.SubmitWechatAccountActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.loader.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The older reader's comments and messages (L11 comments, L15 account suggestions, L16 system
 * messages).
 */
@RunWith(HostRunner.class)
public class LegacyCommentsTest {

	/**
	 * Builds the intent the comments screen reads. paper_id is an int parsed from the given
	 * string, so a non-numeric id throws NumberFormatException; the media fields are the same on
	 * every call.
	 */
	private static CommentsActivity openComments(String paperId) {
		Intent intent = new Intent();
		intent.putExtra("paper_id", Integer.parseInt(paperId));
		intent.putExtra("media_id", 2);
		intent.putExtra("paper_title", "宅家必备的十部动画");
		intent.putExtra("paper_url", "http://www.media-host.example/post/" + paperId);
		intent.putExtra("media_account", "dongmanqingbao");
		intent.putExtra("media_author", "阿宅");
		intent.putExtra("media_avatar", "http://img.app.example/avatar/10002.png");
		intent.putExtra("media_description", "新番与手办资讯");
		return Host.launch(CommentsActivity.class, intent);
	}

	/** The like button of the comment row that shows the text. */
	private static View likeOf(CommentsActivity comments, String text) {
		// Only rows that are currently laid out are searched, so the result is null until the
		// comments have loaded; callers poll it with Host.until.
		ListView list = (ListView) comments.findViewById(R.id.comments_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (Host.withText(row, text) != null)
				return row.findViewById(R.id.like);
		}
		return null;
	}

	/** L11: an article's comments show; the user posts one, which the list then shows, and likes one. */
	@Test
	public void readPostAndLikeComments() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final CommentsActivity comments = openComments("1004");
		assertTrue(Host.until(() -> Host.texts(comments.getWindow().getDecorView()).contains("第三部最好看")));
		assertTrue(Host.texts(comments.getWindow().getDecorView()).contains("收藏了，周末补番"));

		// The comment button opens the input box; the test then waits for the list to show the
		// sent text.
		comments.findViewById(R.id.comments_comment_button).performClick();
		((EditText) comments.findViewById(R.id.input_comment_edit)).setText("补完了，很好看");
		comments.findViewById(R.id.input_send_btn).performClick();
		assertTrue(Host.until(() -> Host.texts(comments.getWindow().getDecorView()).contains("补完了，很好看")));
		// The newest mark is the table's last row, and its paper_id, uid and content tie the post
		// to this article and user 10001.
		List<Map<String, Object>> marks = StubServer.table("marks");
		Map<String, Object> mark = marks.get(marks.size() - 1);
		assertEquals("1004", mark.get("paper_id"));
		assertEquals("10001", mark.get("uid"));
		assertEquals("补完了，很好看", mark.get("mark_content"));

		final Map<String, Object> liked = StubServer.find("marks", "mark_content", "第三部最好看");
		// The like count is a string on the live server row. It is read before the tap, the wait
		// ends when it changes, and then it must have grown by exactly one, so 5 becomes 6.
		String likes = (String) liked.get("mark_like_times");
		likeOf(comments, "第三部最好看").performClick();
		assertTrue(Host.until(() -> !likes.equals(liked.get("mark_like_times"))));
		assertEquals(String.valueOf(Integer.parseInt(likes) + 1), liked.get("mark_like_times"));
		assertTrue(Host.until(() -> "已赞".equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * L11 refusals: an empty comment is not sent; a comment liked already is not liked again;
	 * signed out, a like sends the user to the login screen.
	 */
	@Test
	public void commentRefusals() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final CommentsActivity comments = openComments("1021");
		// Waiting for this row means the comment list has loaded before anything is tapped.
		assertTrue(Host.until(() -> likeOf(comments, "学到了") != null));
		int posts = StubServer.requests("mark/add_paper_mark").size();
		comments.findViewById(R.id.comments_comment_button).performClick();
		((EditText) comments.findViewById(R.id.input_comment_edit)).setText("   ");
		comments.findViewById(R.id.input_send_btn).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		Host.run(300);
		assertEquals(posts, StubServer.requests("mark/add_paper_mark").size());

		likeOf(comments, "学到了").performClick();
		assertTrue(Host.until(() -> "已赞".equals(ShadowToast.getTextOfLatestToast())));
		// A second like of the same comment is refused on the device with a toast, and
		// add_like_times gets no further request.
		int likes = StubServer.requests("mark/add_like_times").size();
		likeOf(comments, "学到了").performClick();
		assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
		Host.run(300);
		assertEquals(likes, StubServer.requests("mark/add_like_times").size());

		// After logout a new comments screen is opened, and a like there starts the login screen
		// instead of sending a request.
		AccountHolder.logout();
		final CommentsActivity signedOut = openComments("1004");
		assertTrue(Host.until(() -> likeOf(signedOut, "第三部最好看") != null));
		likeOf(signedOut, "第三部最好看").performClick();
		assertEquals(LogInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
	}

	/** L15: a suggested WeChat public account reaches the server; an empty one is refused there and then. */
	@Test
	public void suggestWechatAccount() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final SubmitWechatAccountActivity submit = Host.launch(SubmitWechatAccountActivity.class, new Intent());
		final EditText input = (EditText) submit.findViewById(R.id.wechat_edittext);
		// An input of spaces only counts as empty, so media/add_account gets no request at all.
		input.setText("   ");
		submit.findViewById(R.id.head_submit).performClick();
		assertEquals(submit.getString(R.string.wechat_account_empty_errormsg), ShadowToast.getTextOfLatestToast());
		Host.run(300);
		assertEquals(0, StubServer.requests("media/add_account").size());

		// Surrounding spaces are trimmed before sending, so the server's row holds the bare
		// account with uid 10001.
		input.setText(" kafeiriji ");
		submit.findViewById(R.id.head_submit).performClick();
		// The input being cleared marks a finished submit, after which the loading text shows the
		// success string.
		assertTrue(Host.until(() -> input.getText().length() == 0));
		assertEquals(submit.getString(R.string.wemedia_action_submit_success),
				((android.widget.TextView) submit.findViewById(R.id.loading_text)).getText().toString());
		List<Map<String, Object>> suggestions = StubServer.table("account_suggestions");
		Map<String, Object> last = suggestions.get(suggestions.size() - 1);
		assertEquals("kafeiriji", last.get("account"));
		assertEquals("10001", last.get("uid"));
	}

	/** The row of a list that shows the text, or null. */
	private static View rowOf(ListView list, String text) {
		// Like likeOf, it sees only rows that are laid out, so it returns null both before loading
		// and after a row is removed.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.withText(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		}
		return null;
	}

	/**
	 * L16: the user's system messages list newest first; in edit mode one is deleted on the
	 * server. A message opened by intent is marked read, and a reply goes out as feedback (not an
	 * empty one); signed out, replying asks the user to log in.
	 */
	@Test
	public void systemMessagesDeleteAndReply() throws Exception {
		Host.server();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final NotificationActivity messages = Host.launch(NotificationActivity.class, new Intent());
		final ListView list = (ListView) messages.findViewById(R.id.personal_center_notification_list);
		assertTrue(Host.until(() -> rowOf(list, "欢迎使用碉堡阅读") != null));
		List<String> texts = Host.texts(list);
		// Newest first is checked through the order of the texts: each message must come before
		// the next older one.
		assertTrue(texts.toString(), texts.indexOf("夏日活动开始啦") < texts.indexOf("你订阅的科技前沿有新文章了"));
		assertTrue(texts.indexOf("你订阅的科技前沿有新文章了") < texts.indexOf("欢迎使用碉堡阅读"));

		messages.findViewById(R.id.personal_center_notification_edit).performClick();
		// The later calls let edit mode, and afterwards the removal, reach the list before it is
		// searched.
		Host.later(16);
		rowOf(list, "欢迎使用碉堡阅读").findViewById(R.id.notification_delete_button).performClick();
		// Message id 1 must be gone from the server's table first, and only then from the list.
		assertTrue(Host.until(() -> StubServer.find("system_messages", "id", "1") == null));
		Host.later(16);
		assertEquals(null, rowOf(list, "欢迎使用碉堡阅读"));

		// The reply screen gets its message through extras, with id 2 and isRead 0. Opening it
		// must set is_read to "1" on the server's row.
		Intent intent = new Intent();
		intent.putExtra("mDate", "2024-05-31 04:13:20");
		intent.putExtra("content", "你订阅的科技前沿有新文章了");
		intent.putExtra("id", 2);
		intent.putExtra("isRead", 0);
		final NotificationReplyActivity reply = Host.launch(NotificationReplyActivity.class, intent);
		final Map<String, Object> message = StubServer.find("system_messages", "id", "2");
		assertTrue(Host.until(() -> "1".equals(message.get("is_read"))));
		reply.findViewById(R.id.notification_reply_title_trigger).performClick();
		EditText input = (EditText) reply.findViewById(R.id.notification_reply_panel_input);
		// Send with nothing typed is refused with a toast.
		reply.findViewById(R.id.notification_reply_panel_send).performClick();
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("谢谢提醒");
		reply.findViewById(R.id.notification_reply_panel_send).performClick();
		// The reply is stored as a feedback row with the signed-in uid, and it then shows in the
		// reply list.
		assertTrue(Host.until(() -> StubServer.find("feedbacks", "content", "谢谢提醒") != null));
		assertEquals("10001", StubServer.find("feedbacks", "content", "谢谢提醒").get("uid"));
		assertTrue(Host.until(() -> Host.texts(reply.findViewById(R.id.notification_reply_list)).contains("谢谢提醒")));

		// After logout, the trigger on the same open screen shows the login prompt dialog.
		AccountHolder.logout();
		reply.findViewById(R.id.notification_reply_title_trigger).performClick();
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.brabedex.wemedia.view.LoginPromptDialog);
	}
}
