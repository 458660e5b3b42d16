/*
 * Opens the newest home feed article in the reader and shares it through the reader's share grid
 * to each channel in turn, tracking the server's share_times for the post. Each share notes the
 * size of the channel's recorded list and taps one cell. next then takes the single new entry, and
 * assertCounted waits for the count to rise by one before checking the latest post/forward
 * request. openNewestArticle must run first, because it sets the shared newest bean.
 */
package com.brabedex.wemedia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.view.HomeListView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.api.StatusesAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * SH1 + SH3: an article opened from the home feed is shared from the reader's share button through
 * the share grid to WeChat (friend and Moments), QQ, QZone and Sina Weibo (posted from the Weibo
 * compose screen); each share is counted on the server.
 */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	@Test
	public void shareArticleFromReader() throws Exception {
		ReaderActivity reader = openNewestArticle();
		String id = newest.getId();
		String title = newest.getTitle();
		// The server stores the count as a string, so it is parsed to an int that each share
		// raises by one.
		int shares = Integer.parseInt((String) StubServer.find("posts", "id", id).get("share_times"));
		// The shared link every channel must carry, built from the article id.
		String page = "http://www.media-host.example/post/" + id;

		// WeChat friend
		int sent = WXApiImpl.sentRequests.size();
		GridView grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		SendMessageToWX.Req req = (SendMessageToWX.Req) next(WXApiImpl.sentRequests, sent);
		assertEquals(0, req.scene);
		assertEquals(title, req.message.title);
		assertEquals(page, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertNotNull(req.message.thumbData);
		// The pre-increment makes the expected count one more than before and keeps it raised for
		// the next channel.
		assertCounted(id, "102", ++shares);

		// WeChat Moments: cell 2; the installed WeChat supports the timeline, so it goes with scene 1
		sent = WXApiImpl.sentRequests.size();
		grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		req = (SendMessageToWX.Req) next(WXApiImpl.sentRequests, sent);
		assertEquals(1, req.scene);
		assertEquals(title, req.message.title);
		assertEquals(title, req.message.description);
		assertEquals(page, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertNotNull(req.message.thumbData);
		assertCounted(id, "103", ++shares);

		// QQ friend: cell 6 (SharePopupWindow2.shareToQzone, which hands a QQ-shaped bundle to shareToQQ)
		sent = Tencent.qqShares.size();
		grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(6), 6, 0);
		Bundle qq = next(Tencent.qqShares, sent);
		assertEquals(title, qq.getString("title"));
		assertEquals(page, qq.getString("targetUrl"));
		assertCounted(id, "107", ++shares);

		// QZone: cell 7 (SharePopupWindow2.shareToQq, a Qzone-shaped bundle to shareToQzone)
		sent = Tencent.qzoneShares.size();
		grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(7), 7, 0);
		Bundle qzone = next(Tencent.qzoneShares, sent);
		assertEquals(title, qzone.getString("title"));
		assertEquals(page, qzone.getString("targetUrl"));
		assertCounted(id, "108", ++shares);

		// Sina Weibo: the compose screen opens with the text, send posts it
		grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The Weibo cell is counted on the tap itself, before anything is posted from the compose
		// screen.
		assertCounted(id, "101", ++shares);
		SinaWeiboActivity weibo = (SinaWeiboActivity) Host.follow(reader);
		// The compose text wraps the title in 《》 and follows the page link with the app's tag and
		// account mention.
		String text = "《" + title + "》" + page + "来自#碉堡# @趣享官方号";
		assertEquals(text, ((EditText) weibo.findViewById(R.id.et_weibo_msg)).getText().toString());
		// Records how many statuses were sent, so next can return the one the send button posts.
		sent = StatusesAPI.sentStatuses.size();
		weibo.findViewById(R.id.iv_weibo_send).performClick();
		assertTrue(Host.until(() -> weibo.isFinishing()));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(text, next(StatusesAPI.sentStatuses, sent).getValue("status"));
		// with the article's picture from the image cache
		Map<String, Object> status = StubServer.find("weibo_statuses", "text", text);
		assertEquals("http://images.example/weibo/" + status.get("id") + ".png", status.get("original_pic"));
		// Sending the status raises the count once more; the copy is final so the lambda can read
		// it.
		int counted = shares + 1;
		assertTrue(Host.until(() -> String.valueOf(counted).equals(StubServer.find("posts", "id", id).get("share_times"))));
		// The last add_share_times request names the article as paper_id.
		assertEquals(id, param(StubServer.lastRequest("paper/add_share_times"), "paper_id"));
	}

	/** The article the last openNewestArticle opened. */
	static HomeTopBean newest;

	/** Opens the home feed's newest article (the first row under the two headers) in the reader. */
	static ReaderActivity openNewestArticle() throws Exception {
		// Waits until the saved login has produced an account before the feed opens.
		assertTrue(Host.until(() -> AccountManager.getInstance().getBaseAccount() != null));
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView list = (HomeListView) home.findViewById(R.id.homeList);
		HomeTopListAdapter adapter = (HomeTopListAdapter) list.getAdapter();
		assertTrue(Host.until(() -> adapter.getCount() > 0));
		// The first bean is stored in newest so the test can read its id and title.
		newest = adapter.getBean(0);
		assertEquals("1", newest.getObject_type());
		// Child 2 is taken as the first article after the two headers, which holds while the list
		// is at the top as launched.
		list.performItemClick(list.getChildAt(2), 2, 0);
		ReaderActivity reader = (ReaderActivity) Host.follow(home);
		// The reader publishes its title in a static field; a match shows the right article
		// loaded.
		assertTrue(Host.until(() -> newest.getTitle().equals(ReaderActivity.articleTitle)));
		return reader;
	}

	/**
	 * Taps the reader's share button and returns the latest popup's grid once its eight cells
	 * exist; callers then click a cell by index.
	 */
	static GridView openShareGrid(Activity reader) {
		reader.findViewById(R.id.reader_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
		assertTrue(Host.until(() -> grid.getChildCount() == 8));
		return grid;
	}

	static void assertCounted(String id, String way, int shares) {
		assertTrue(Host.until(() -> String.valueOf(shares).equals(StubServer.find("posts", "id", id).get("share_times"))));
		// Only the latest post/forward request is checked, so this must run after each share and
		// before the next one.
		Map<String, Object> forward = StubServer.lastRequest("post/forward");
		assertEquals(id, param(forward, "article_id"));
		assertEquals(SavedLoginApplication.UID, param(forward, "uid"));
		assertEquals(way, param(forward, "share_social_type"));
	}

	/** The one item a stand-in recorded after it held `before`. */
	static <T> T next(List<T> list, int before) {
		// Waits for the list to grow past before, then requires exactly one new entry: with before
		// 3, the size must be 4 and index 3 is returned.
		assertTrue(Host.until(() -> list.size() > before));
		assertEquals(before + 1, list.size());
		return list.get(before);
	}

	static String param(Map<String, Object> request, String name) {
		// Reads a named value from the request's params map; a missing request throws
		// NullPointerException.
		return (String) ((Map) request.get("params")).get(name);
	}
}
