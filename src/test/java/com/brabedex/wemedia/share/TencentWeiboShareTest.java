/*
 * Drives one full share of the newest home-feed article to Tencent Weibo, with the stub server
 * standing in for both the app backend and the weibo client's record of posts. The test reads the
 * article's share count, taps the grid cell, checks the prefilled compose text and edits it. It
 * then follows the send through the authorize web page by feeding that page's web client a
 * redirect, and passes the page's result back to the compose screen. It ends by checking the
 * recorded post (text, picture bytes, token) and that the server count rose a second time.
 */
package com.brabedex.wemedia.share;

import static com.brabedex.wemedia.share.ShareTest.assertCounted;
import static com.brabedex.wemedia.share.ShareTest.next;
import static com.brabedex.wemedia.share.ShareTest.openShareGrid;
import static com.brabedex.wemedia.share.ShareTest.param;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.activity.WebViewActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.weibo.oauth.TencentWeiboClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import server.StubServer;

/**
 * SH2: an article read from the home feed is shared to Tencent Weibo from the reader's share grid:
 * the compose screen opens with the text, the user edits it, send signs in through the authorize page (OAuth 1) and
 * posts it; the share is counted on the server.
 */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TencentWeiboShareTest {

	@Test
	public void shareArticleToTencentWeibo() throws Exception {
		ReaderActivity reader = ShareTest.openNewestArticle();
		String id = ShareTest.newest.getId();
		String title = ShareTest.newest.getTitle();
		// share_times is a string column in the stub table, so it is parsed here. It must rise
		// once on the grid tap and once more after the post goes out.
		int shares = Integer.parseInt((String) StubServer.find("posts", "id", id).get("share_times"));

		// cell 5 opens the Tencent Weibo compose screen with the text
		GridView grid = openShareGrid(reader);
		grid.performItemClick(grid.getChildAt(5), 5, 0);
		// The grid tap alone already counts a share, so the pre-incremented value must be on the
		// server before the compose screen is even looked at.
		assertCounted(id, "104", ++shares);
		TecentWeiBoActivity weibo = (TecentWeiBoActivity) Host.follow(reader);
		// The expected prefill is the title in book-title brackets, then the post link built from
		// the id, then fixed tags. Any change to the compose screen's template breaks this
		// equality.
		String text = "《" + title + "》http://www.media-host.example/post/" + id + "#碉堡# @趣享官方";
		assertEquals(text, ((EditText) weibo.findViewById(R.id.share_weibo_edittext)).getText().toString());
		// the user adds a word of his own
		String typed = "推荐一读 " + text;
		((EditText) weibo.findViewById(R.id.share_weibo_edittext)).setText(typed);

		// send: not signed in yet, so the authorize page opens for a fresh request token
		int sent = TencentWeiboClient.posts.size();
		// The posts size read just before the click is the index that next() waits past, so only
		// the post made by this send is examined.
		weibo.findViewById(R.id.sendBtn).performClick();
		ShadowActivity shadow = shadowOf(weibo);
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// A lambda can only capture effectively final locals, so each started-for-result intent is
		// stored in a one-element array. Polling goes on until an intent with request code 1
		// appears.
		assertTrue(Host.until(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null
				&& started[0].requestCode == 1));
		ShadowActivity.IntentForResult authorize = started[0];
		assertEquals(WebViewActivity.class.getName(), authorize.intent.getComponent().getClassName());
		// The shadow only records the start, so the authorize activity is launched by hand from
		// the recorded intent; its web client must really run to handle the redirect.
		WebViewActivity page = Host.launch(WebViewActivity.class, authorize.intent);
		WebView webView = (WebView) page.findViewById(R.id.oauth_webView);
		Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
		assertEquals("open.t.qq.com", url.getHost());
		assertEquals("/cgi-bin/authorize", url.getPath());
		String token = url.getQueryParameter("oauth_token");
		assertNotNull(token);

		// the user allows it: the sign-in service's page redirects with the verifier
		shadowOf(webView).getWebViewClient().onPageFinished(webView,
				"http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + token + "&oauth_verifier=735219&openid=1");
		// The redirect carrying oauth_verifier is what makes the page set its result and finish.
		// Without it the compose screen would never get a verifier to trade for an access token.
		assertTrue(page.isFinishing());
		// Hands the page's result code and intent back to the compose screen, which resumes the
		// send from there.
		shadow.receiveResult(authorize.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

		// access token, then the post; the screen closes with its toast
		TencentWeiboClient.Post post = next(TencentWeiboClient.posts, sent);
		assertEquals(typed, post.content);
		// the article's picture goes along, from the image cache that the reader's feed filled
		assertArrayEquals(StubServer.file(ShareTest.newest.getImages()[0].getPath()), Files.readAllBytes(Paths.get(post.picPaths[0])));
		// This is the access token the stub client issues in exchange for the verifier, so it
		// shows the exchange happened before posting.
		assertEquals("tqq-token-tqq0000000001", post.accessToken);
		assertTrue(Host.until(() -> weibo.isFinishing()));
		assertTrue(Host.until(() -> "分享".equals(ShadowToast.getTextOfLatestToast())));
		// shares was changed by ++ and so cannot be captured by a lambda; counted is an
		// effectively final copy holding the second expected value.
		int counted = shares + 1;
		assertTrue(Host.until(() -> String.valueOf(counted).equals(StubServer.find("posts", "id", id).get("share_times"))));
		Map<String, Object> count = StubServer.lastRequest("paper/add_share_times");
		assertEquals(id, param(count, "paper_id"));
		// The last add_share_times request must carry this article's id and share_type 5.
		assertEquals("5", param(count, "share_type"));
	}
}
