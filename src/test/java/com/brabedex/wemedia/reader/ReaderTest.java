package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebSettings;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.view.TTWebView;
import com.brabedex.wemedia.view.TTWebView$JavascriptInterface;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderShareActivity;
import com.brabedex.common.selection.TextSelectionJavascriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** R1 and the reader's menus: an article read in ReaderActivity. */
@RunWith(HostRunner.class)
@Config(shadows = ShadowLoadingWebView.class)
public class ReaderTest {

	/** A new user taps an article push; the reader loads the article into its page. */
	@Test
	public void readArticleFromPush() throws Exception {
		Host.server();
		Application app = RuntimeEnvironment.getApplication();
		Map<String, Object> post = StubServer.find("posts", "id", "1004");
		JSONObject article = new JSONObject();
		article.put("object_type", "1");
		article.put("id", 1004);
		article.put("title", post.get("title"));
		Host.push(article.toString(), true);
		Intent next = shadowOf(app).getNextStartedActivity();
		int reads = Integer.parseInt(String.valueOf(post.get("read_times")));

		ReaderActivity reader = Host.launch(ReaderActivity.class, next);
		TTWebView web = (TTWebView) reader.findViewById(R.id.webContentView);
		ShadowLoadingWebView page = Shadow.extract(web);
		assertTrue(Host.until(() -> page.getLastLoadDataWithBaseURL() != null
				&& reader.headerLayout.getVisibility() == View.GONE));
		String html = page.getLastLoadDataWithBaseURL().data;
		assertEquals("file:///android_asset/", page.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(html.contains("<h1>" + post.get("title") + "</h1>"));
		assertTrue(html.contains((String) post.get("content")));
		assertTrue(html.contains((String) StubServer.find("users", "uid", (String) post.get("uid")).get("nickname")));
		assertEquals(String.valueOf(comments("1004")),
				((TextView) reader.findViewById(R.id.mediaCommentButton)).getText().toString());
		assertEquals(View.GONE, reader.findViewById(R.id.errorLayout).getVisibility());
		assertTrue(Host.texts(reader.getWindow().getDecorView()).indexOf("网络不给力") < 0);
		// the read is counted, the images in the page are made tappable
		assertTrue(Host.until(() -> String.valueOf(reads + 1).equals(String.valueOf(post.get("read_times")))));
		assertTrue(page.scripts.get(0).contains("window.imagelistner.openImage"));

		// a second open shows the page and its counts from the files the first one kept
		int views = StubServer.requests("post/view").size();
		ReaderActivity again = Host.launch(ReaderActivity.class, next);
		ShadowLoadingWebView cached = Shadow.extract(again.findViewById(R.id.webContentView));
		assertTrue(Host.until(() -> cached.getLastLoadDataWithBaseURL() != null));
		assertEquals(html, cached.getLastLoadDataWithBaseURL().data);
		assertEquals(views, StubServer.requests("post/view").size());
		assertEquals(String.valueOf(comments("1004")),
				((TextView) again.findViewById(R.id.mediaCommentButton)).getText().toString());
	}

	/**
	 * R13 + R14 from the reader's "more" popup, logged in: favourite and un-favourite flip the
	 * server's list and the popup's icon and text; report stores a report. Logged out, each opens
	 * the login page.
	 */
	@Test
	@Config(application = SavedLoginApplication.class)
	public void favouriteAndReportFromTheReader() throws Exception {
		ReaderActivity reader = openReader("1001");
		Map<String, Object> user = StubServer.find("users", "uid", SavedLoginApplication.UID);
		assertFalse(favorites(user).contains("1001"));

		View popup = morePopup(reader);
		assertEquals("收藏", ((TextView) popup.findViewById(R.id.textView7)).getText().toString());
		popup.findViewById(R.id.LinearLayout4).performClick();
		assertEquals("已放到个人动态", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.until(() -> favorites(user).contains("1001")));
		popup = morePopup(reader);
		assertEquals("已收藏", ((TextView) popup.findViewById(R.id.textView7)).getText().toString());
		assertEquals(R.drawable.video_favorite_checked_icon,
				shadowOf(((ImageView) popup.findViewById(R.id.imageView7)).getDrawable()).getCreatedFromResId());

		popup.findViewById(R.id.LinearLayout4).performClick();
		assertEquals("已清理", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.until(() -> !favorites(user).contains("1001")));
		popup = morePopup(reader);
		assertEquals("收藏", ((TextView) popup.findViewById(R.id.textView7)).getText().toString());

		int reports = StubServer.table("reports").size();
		popup.findViewById(R.id.LinearLayout1).performClick();
		assertTrue(Host.until(() -> StubServer.table("reports").size() == reports + 1));
		Map<String, Object> report = StubServer.table("reports").get(reports);
		assertEquals("1001", report.get("id"));
		assertEquals(SavedLoginApplication.UID, report.get("uid"));
		assertTrue(Host.until(() -> "Hold住，碉堡君会用麒麟臂审判它".equals(ShadowToast.getTextOfLatestToast())));

		// logged out
		AccountManager.getInstance().logout();
		Application app = RuntimeEnvironment.getApplication();
		for (int id : new int[] { R.id.LinearLayout4, R.id.LinearLayout1 }) {
			morePopup(reader).findViewById(id).performClick();
			Intent login = shadowOf(app).getNextStartedActivity();
			assertEquals(PersonalCenterLoginActivity.class.getName(), login.getComponent().getClassName());
		}
		assertEquals(reports + 1, StubServer.table("reports").size());
		assertFalse(favorites(user).contains("1001"));
	}

	/**
	 * R2: the reader's menu sets a large font and manual brightness; leaving the article keeps the
	 * choice, and the next article opens with it.
	 */
	@Test
	public void readerMenuKeepsFontAndBrightness() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
		intent.putExtra("article_id", "1004");
		Host.server();
		// the first reader is started with its controller, to leave it as the device does
		Host.launch(android.app.Activity.class, new Intent());
		ActivityController<ReaderActivity> first = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
		ReaderActivity reader = first.get();
		assertTrue(Host.until(() -> reader.headerLayout.getVisibility() == View.GONE));
		TTWebView web = (TTWebView) reader.findViewById(R.id.webContentView);
		assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());

		morePopup(reader).findViewById(R.id.LinearLayout6).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertNotNull(menu.findViewById(R.id.textSizeBigTextView));
		menu.findViewById(R.id.textSizeBigTextView).performClick();
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
		SeekBar bar = (SeekBar) menu.findViewById(R.id.brightnessSeekBar);
		assertEquals(View.GONE, bar.getVisibility());
		menu.findViewById(R.id.brightnessModeButton).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.setProgress(40);
		assertEquals(127 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
		first.pause().stop().destroy();

		ReaderActivity next = openReader("1015");
		web = (TTWebView) next.findViewById(R.id.webContentView);
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
		assertEquals(127 / 255f, next.getWindow().getAttributes().screenBrightness, 0.001f);
		morePopup(next).findViewById(R.id.LinearLayout6).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.brightnessSeekBar).getVisibility());
	}

	/**
	 * R3: the page's image tap (the script addImageClickListeners puts on each img) opens the
	 * album of the article's images at the tapped one; a related article's link (the template's
	 * getArticleId) opens it in a new reader and closes this one.
	 */
	@Test
	@Config(application = SavedLoginApplication.class)
	public void pageOpensImagesAndRelatedArticles() throws Exception {
		ReaderActivity reader = openReader("1004");
		TTWebView web = (TTWebView) reader.findViewById(R.id.webContentView);
		ShadowLoadingWebView page = Shadow.extract(web);
		TTWebView$JavascriptInterface js = (TTWebView$JavascriptInterface) page.getJavascriptInterface("imagelistner");
		assertTrue(page.scripts.get(0).contains("window.imagelistner.openImage(this.src,i)"));
		String src = "http://images.example/feed/6.png";
		js.openImage(src, 0);
		ImagePagerActivity album = (ImagePagerActivity) Host.follow(reader);
		TextView index = (TextView) album.findViewById(R.id.image_pager_text);
		assertEquals("1/1", index.getText().toString());
		assertEquals(String.valueOf(comments("1004")), ((TextView) album.findViewById(R.id.comment_count_button)).getText().toString());

		String html = page.getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<script src=\"android.selection.js\"></script>"));
		assertTrue(html.contains("onclick=\"getArticleId(1015,"));
		js.openArticle(1015, "");
		Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1015", next.getStringExtra("article_id"));
		assertTrue(reader.isFinishing());
	}

	/** A reader opened over another (a push) and closed again: the first one's album still has its article's menu. */
	@Test
	@Config(application = SavedLoginApplication.class)
	public void readerUnderAnotherKeepsItsArticle() throws Exception {
		ReaderActivity first = openReader("1004");
		ReaderActivity second = openReader("1015");
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(second);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(first);
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(second);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(second);
		TTWebView$JavascriptInterface js = (TTWebView$JavascriptInterface) ((ShadowLoadingWebView) Shadow.extract(
				first.findViewById(R.id.webContentView))).getJavascriptInterface("imagelistner");
		js.openImage("http://images.example/feed/6.png", 0);
		ImagePagerActivity album = (ImagePagerActivity) Host.follow(first);
		album.findViewById(R.id.image_pager_more_layout).performClick();
		assertEquals("收藏", ((TextView) ContentTest.popup().findViewById(R.id.article_favorite_text)).getText().toString());
	}

	/**
	 * R4 + R5: a long press asks the page's selection script to select; the page reports the
	 * selection and the copy / share menu shows; copy puts the text on the clipboard; share asks
	 * the script, which hands the text back, and the reader's share screen opens with it, whose
	 * email cell sends it.
	 */
	@Test
	@Config(application = SavedLoginApplication.class)
	public void selectCopyAndShareText() throws Exception {
		ReaderActivity reader = openReader("1004");
		TTWebView web = (TTWebView) reader.findViewById(R.id.webContentView);
		ShadowLoadingWebView page = Shadow.extract(web);
		TextSelectionJavascriptInterface selection = (TextSelectionJavascriptInterface) page
				.getJavascriptInterface("TextSelection");
		String bounds = "{\"left\":10,\"top\":40,\"right\":120,\"bottom\":60}";
		Application app = RuntimeEnvironment.getApplication();

		// a long press: the device's WebView hands it to its long-click listener (Robolectric's doesn't)
		web.onLongClick(web);
		assertEquals("javascript:android.selection.longTouch();", page.scripts.get(page.scripts.size() - 1));
		selection.selectionChanged("", "第一部", bounds, bounds);
		Host.later(16);
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("复制", ((TextView) ((ViewGroup) menu).getChildAt(0)).getText().toString());
		((ViewGroup) menu).getChildAt(0).performClick();
		Host.later(16);
		// the copy ends the selection with the page script's own function
		assertTrue(page.scripts.contains("javascript: android.selection.clearSelection();"));
		assertTrue(new String(Files.readAllBytes(Paths.get("src/main/assets/android.selection.js")), "UTF-8")
				.contains("clearSelection: function"));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("第一部", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		web.onLongClick(web);
		selection.selectionChanged("", "第二部", bounds, bounds);
		Host.later(16);
		menu = shadowOf(app).getLatestPopupWindow().getContentView();
		((ViewGroup) menu).getChildAt(2).performClick();
		Host.later(16);
		assertTrue(page.scripts.contains("javascript: android.selection.shareText();"));
		// the script hands back the page's source link, the article's own page
		String link = "http://www.media-host.example/post/1004";
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<a href=\"" + link + "\"> 此文来源于网络"));
		selection.setShareContent("第二部", link);
		Host.later(16);
		Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(ReaderShareActivity.class.getName(), next.getComponent().getClassName());
		String text = next.getStringExtra("share_text");
		String author = (String) StubServer.find("users", "uid", (String) StubServer.find("posts", "id", "1004").get("uid")).get("nickname");
		assertTrue(text, text.contains("\"" + link + "\",//" + author + "《第二部》"));

		ReaderShareActivity share = Host.launch(ReaderShareActivity.class, next);
		share.onWindowFocusChanged(true);
		GridView grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shareGrid);
		grid.performItemClick(null, 4, 4);
		Intent email = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Opens the reader as an article push does and waits for the article. */
	static ReaderActivity openReader(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
		intent.putExtra("article_id", id);
		ReaderActivity reader = Host.launch(ReaderActivity.class, intent);
		String title = (String) StubServer.find("posts", "id", id).get("title");
		assertTrue(Host.until(() -> title.equals(ReaderActivity.articleTitle)
				&& reader.headerLayout.getVisibility() == View.GONE));
		return reader;
	}

	/** Taps the title bar's "more" and answers the popup's content. */
	static View morePopup(ReaderActivity reader) {
		reader.findViewById(R.id.reader_more).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	static List<String> favorites(Map<String, Object> user) {
		List<String> out = new ArrayList<String>();
		Object list = user.get("favorites");
		if (list != null)
			for (Object o : (List<?>) list)
				out.add(String.valueOf(o));
		return out;
	}

	/** The post's comments on the server. */
	static int comments(String id) {
		int n = 0;
		for (Map<String, Object> c : StubServer.table("comments"))
			if (id.equals(String.valueOf(c.get("article_id"))))
				n++;
		return n;
	}
}
