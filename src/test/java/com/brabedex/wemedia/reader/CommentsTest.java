package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** C1-C5: an article's comments, from the reader's comment count. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class, shadows = ShadowLoadingWebView.class)
public class CommentsTest {

	static final String ARTICLE = "1004";

	/** The comment list the reader's comment count opens. */
	static CommonCommentActivity openComments(ReaderActivity reader) throws Exception {
		reader.findViewById(R.id.mediaCommentButton).performClick();
		CommonCommentActivity comments = (CommonCommentActivity) Host.follow(reader);
		// the device gives the shown window focus (Host.launch doesn't)
		comments.onWindowFocusChanged(true);
		return comments;
	}

	static CommentAdapter adapter(CommonCommentActivity comments) {
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		return (CommentAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row of the adapter's item, laid out by the list as it is shown. */
	static View row(CommonCommentActivity comments, int item) {
		CommentAdapter adapter = adapter(comments);
		return adapter.getView(item, null, (ListView) comments.findViewById(R.id.comment_list));
	}

	/** C1: the list shows the article's comments, newest first, 30 a page; scrolling to the end loads the next page. */
	@Test
	public void readCommentsPaged() throws Exception {
		ReaderActivity reader = ReaderTest.openReader(ARTICLE);
		// 31 more comments by user 10002, one a minute
		List<Map<String, Object>> table = StubServer.table("comments");
		for (int i = 0; i < 31; i++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("comment_id", String.valueOf(100 + i));
			c.put("article_id", ARTICLE);
			c.put("uid", "10002");
			c.put("comment_content", "第" + (i + 1) + "条");
			c.put("comment_time", String.valueOf(1717300000 + i * 60));
			c.put("like_times", "0");
			c.put("replies", new ArrayList<Object>());
			table.add(c);
		}
		int all = ReaderTest.comments(ARTICLE);
		CommonCommentActivity comments = openComments(reader);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_list);
		assertTrue(Host.until(() -> adapter(comments).getCount() == 30));
		assertEquals("第31条", ((CommentDataBean) adapter(comments).getItems().get(0)).getComment_content());
		assertEquals("第31条", ((TextView) row(comments, 0).findViewById(R.id.item_talk_little_content)).getText().toString());

		list.setSelection(list.getCount() - 1);
		Host.run(100);
		list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Host.until(() -> adapter(comments).getCount() == all));
		assertEquals("第三部必看！", ((CommentDataBean) adapter(comments).getItems().get(all - 1)).getComment_content());
		assertTrue(list.isFull());
	}
}
