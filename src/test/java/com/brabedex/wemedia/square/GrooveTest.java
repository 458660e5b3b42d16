/*
 * Exercises the rant board and one rant's comment screen against the stub server's grooves and
 * groove_comments tables. Each test opens square cell 2 and waits for the list to fill. It
 * compares the shown card texts with what the helpers compute from the tables: newest orders by
 * time then id, hottest by comment count then time, and content rebuilds the displayed text. Posts
 * and comments are checked by the table growing by one row plus a success toast, while blank input
 * must be refused with a toast and no request. rows and row walk the list's children and skip any
 * child without a card title view, so positions count cards only.
 */
package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXTextObject;
import org.robolectric.RuntimeEnvironment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.activity.TucCaoCommentActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** SQ6, SQ7: the rant board (hot and new lists, posting, commenting) and one rant's comments. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class GrooveTest {

	@Test
	public void rantBoard() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		View newList = groove.findViewById(R.id.groove_new_list);
		int rants = StubServer.table("grooves").size();
		// The table size is taken before anything is posted, so the wait ends only when every
		// existing rant is shown.
		assertTrue(Host.until(() -> rows(newList).size() == rants));
		// the new list: newest first
		assertEquals(content(newest()), rows(newList).get(0));

		// the hot tab: most comments first
		groove.findViewById(R.id.home_segment_hot).performClick();
		// The hot list is a separate view, looked up after switching tabs and filled on its own.
		View hotList = groove.findViewById(R.id.groove_hot_list);
		assertTrue(Host.until(() -> rows(hotList).size() == rants));
		// hottest is computed before the new rant is posted. The comment below goes to hot card 0,
		// so that card must be this rant.
		Map<String, Object> hottest = hottest();
		assertEquals(content(hottest), rows(hotList).get(0));

		// post a rant
		groove.findViewById(R.id.groovy_comment_button).performClick();
		EditText input = (EditText) groove.findViewById(R.id.tucao_input_edit);
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		input.setText("楼上装修又开始了");
		groove.findViewById(R.id.input_send_button).performClick();
		// Success is judged by the table gaining a row. newest() then returns that row because it
		// has the latest time, or the larger id when times are equal.
		assertTrue(Host.until(() -> StubServer.table("grooves").size() == rants + 1));
		assertEquals("楼上装修又开始了", newest().get("content"));
		assertTrue(Host.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		// The input panel must close after a successful post.
		assertEquals(View.GONE, groove.findViewById(R.id.input_panel).getVisibility());

		// comment on the first hot rant
		int comments = StubServer.table("groove_comments").size();
		// The comment holder on hot card 0 reopens the same input panel, now bound to that rant.
		// The new comment's groove_id must therefore be hottest's id.
		row(hotList, 0).findViewById(R.id.news_tucao_comment_holder).performClick();
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		input.setText("顶一下");
		groove.findViewById(R.id.input_send_button).performClick();
		assertTrue(Host.until(() -> StubServer.table("groove_comments").size() == comments + 1));
		// The row at the old table size is the one appended by this send.
		Map<String, Object> comment = StubServer.table("groove_comments").get(comments);
		assertEquals(hottest.get("id"), comment.get("groove_id"));
		assertEquals("顶一下", comment.get("comment_content"));
		assertTrue(Host.until(() -> "吐槽成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void blankRantRefused() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		int rants = StubServer.table("grooves").size();
		// Both counts are taken before sending, so equality afterwards proves that no add_groove
		// request went out and no row was added.
		int requests = StubServer.requests("groove/add_groove").size();
		groove.findViewById(R.id.groovy_comment_button).performClick();
		((EditText) groove.findViewById(R.id.tucao_input_edit)).setText("   ");
		groove.findViewById(R.id.input_send_button).performClick();
		assertEquals("吐槽不能为空", ShadowToast.getTextOfLatestToast());
		// Gives any queued send 300 ms to happen before the test asserts that none did.
		Host.run(300);
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		assertEquals(requests, StubServer.requests("groove/add_groove").size());
		assertEquals(rants, StubServer.table("grooves").size());
	}

	@Test
	public void rantComments() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		View newList = groove.findViewById(R.id.groove_new_list);
		assertTrue(Host.until(() -> rows(newList).size() > 0));
		// the newest rant with comments: "外卖" (id 3)
		Map<String, Object> rant = StubServer.find("grooves", "id", "3");
		// The card is found by its displayed text. If the text differs, indexOf gives -1 and row
		// returns null.
		int index = rows(newList).indexOf(content(rant));
		row(newList, index).findViewById(R.id.news_tucao_content).performClick();
		TucCaoCommentActivity detail = (TucCaoCommentActivity) Host.follow(groove);
		View list = detail.findViewById(R.id.comments_list);
		assertTrue(Host.until(() -> comments(list).size() == 1));
		// The comment list's header shows the rant's own text and its author's name, not a
		// comment.
		assertEquals(content(rant), ((TextView) list.findViewById(R.id.comment_content_tx)).getText().toString());
		assertEquals("路人甲", ((TextView) list.findViewById(R.id.user_name)).getText().toString());
		assertEquals("下次点不辣。", comments(list).get(0));

		// an empty comment is refused without a request
		int requests = StubServer.requests("groove/add_groove_comment").size();
		detail.findViewById(R.id.iv_comment).performClick();
		View panel = detail.findViewById(R.id.input_comment_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		EditText input = (EditText) detail.findViewById(R.id.input_comment_edittext);
		// A single space counts as empty, so the refusal toast shows and the request count stays
		// the same.
		input.setText(" ");
		detail.findViewById(R.id.iv_panel_reader_comment_submit).performClick();
		assertEquals("吐槽不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.requests("groove/add_groove_comment").size());

		// a comment is posted, and a refresh of the list shows it
		input.setText("微辣都是骗人的");
		detail.findViewById(R.id.iv_panel_reader_comment_submit).performClick();
		assertTrue(Host.until(() -> "吐槽成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, panel.getVisibility());
		// The input is cleared after a successful comment, so the same field can be reused.
		assertEquals("", input.getText().toString());
		Map<String, Object> comment = StubServer.find("groove_comments", "comment_content", "微辣都是骗人的");
		assertEquals("3", comment.get("groove_id"));
		// The test asks for the refresh itself; only then must the list hold two comments, with
		// the new one last.
		detail.refreshComments();
		assertTrue(Host.until(() -> comments(list).size() == 2));
		assertEquals("微辣都是骗人的", comments(list).get(1));
	}

	/** SH4 from the rant board: a rant goes to WeChat as a text card. */
	@Test
	public void shareRant() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		View newList = groove.findViewById(R.id.groove_new_list);
		assertTrue(Host.until(() -> rows(newList).size() > 0));
		Map<String, Object> rant = newest();
		int sent = WXApiImpl.sentRequests.size();
		// Card 0 of the new list is the newest rant, whose content the shared text must begin
		// with.
		row(newList, 0).findViewById(R.id.news_tucao_share_holder).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView targets = (GridView) popup.getContentView().findViewById(R.id.share_text_gridview);
		assertTrue(Host.until(() -> targets.getChildCount() > 1));
		targets.performItemClick(targets.getChildAt(1), 1, 0);
		// The popup closes as soon as a target is picked, before the request is seen.
		assertTrue(!popup.isShowing());
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() > sent));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(sent);
		assertEquals(0, req.scene);
		// Only a prefix is checked, so the text card may carry more after the rant's content.
		assertTrue(((WXTextObject) req.message.mediaObject).text.startsWith((String) rant.get("content")));
	}

	/** The comment texts shown in the rant's comment list. */
	static List<String> comments(View list) {
		// Collects the text of each child's tag_comment_author view. Children without that view,
		// or with empty text such as the header, are skipped.
		List<String> out = new ArrayList<String>();
		ViewGroup group = (ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView text = (TextView) group.getChildAt(i).findViewById(R.id.tag_comment_author);
			if (text != null && text.getText().length() > 0)
				out.add(text.getText().toString());
		}
		return out;
	}

	/** The rant with the most comments; of those, the newest. */
	static Map<String, Object> hottest() {
		// Ties on comment count go to the later time. For example, two rants with 2 comments at
		// times 100 and 200 give the one at 200. An exact tie on both keeps the first one seen,
		// because the comparison is strict.
		Map<String, Object> hottest = null;
		for (Map<String, Object> g : StubServer.table("grooves"))
			if (hottest == null || comments(g) > comments(hottest)
					|| comments(g) == comments(hottest) && Long.parseLong((String) g.get("time")) > Long.parseLong((String) hottest.get("time")))
				hottest = g;
		return hottest;
	}

	static int comments(Map<String, Object> groove) {
		// Counts the groove_comments rows whose groove_id equals this rant's id, compared with
		// equals, so both must be the same type.
		int n = 0;
		for (Map<String, Object> c : StubServer.table("groove_comments"))
			if (groove.get("id").equals(c.get("groove_id")))
				n++;
		return n;
	}

	static Map<String, Object> newest() {
		Map<String, Object> newest = null;
		// Compares times as numbers. When the time strings are equal, the larger numeric id wins,
		// which matches a newest-first list.
		for (Map<String, Object> g : StubServer.table("grooves"))
			if (newest == null || Long.parseLong((String) g.get("time")) > Long.parseLong((String) newest.get("time"))
					|| g.get("time").equals(newest.get("time")) && Long.parseLong((String) g.get("id")) > Long.parseLong((String) newest.get("id")))
				newest = g;
		return newest;
	}

	/** How a rant's text is shown: "#title#content", or the content alone. */
	static String content(Map<String, Object> groove) {
		String title = (String) groove.get("title");
		// The title must not be null. An empty title shows the content alone; for example, title
		// "a" with content "b" gives "#a#b".
		return title.isEmpty() ? (String) groove.get("content") : "#" + title + "#" + groove.get("content");
	}

	/** The texts of the rant cards shown in the list, in order. */
	static List<String> rows(View list) {
		// Lists the title texts of the list's cards in child order, skipping children without a
		// title view or with an empty one.
		List<String> out = new ArrayList<String>();
		ViewGroup group = (ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView title = (TextView) group.getChildAt(i).findViewById(R.id.news_tucao_content_title);
			if (title != null && title.getText().length() > 0)
				out.add(title.getText().toString());
		}
		return out;
	}

	/** The rant card at index among the list's cards. */
	static View row(View list, int index) {
		ViewGroup group = (ViewGroup) list;
		int n = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			// n counts only the cards; n++ == index compares before incrementing, so index 0
			// returns the first card. An index past the last card returns null.
			if (group.getChildAt(i).findViewById(R.id.news_tucao_content_title) != null && n++ == index)
				return group.getChildAt(i);
		}
		return null;
	}
}
