/*
 * Walks the settings screen opened from the Me tab through its rows, checking each against
 * StubServer, the shadowed system services and the image loader. Feedback and cache clearing
 * assert on the toasts, popups and dialogs they leave behind. The update test fakes the archive
 * info the package manager returns for the downloaded apk, building it from the served apk's own
 * certificate through signer, and changes the installed app's signatures between two offers
 * obtained through offered. Sharing taps cells of the share popup through share and reads the
 * requests that the WeChat and Tencent classes record.
 */
package com.brabedex.wemedia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.AboutUsActivity;
import com.brabedex.wemedia.activity.FeedBackIdeaActivity;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.activity.ReadMoreActivity;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.letters.LettersTest;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.view.RecommendLoader;
import com.brabedex.wemedia.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import server.StubServer;

/** T1 settings, T3 feedback, T2 clearing the cache, S4 the version update, T4 about us, T5 sharing the app. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class SettingsTest {

	@Before
	public void newProcess() throws Exception {
		// Runs before every test, so each starts from the same LettersTest setup rather than
		// whatever the previous test left.
		LettersTest.newAdapterInflater();
	}

	/** The settings screen, from the Me tab's 设置. */
	static MoreSetActivity settings() throws Exception {
		// Every test starts here: the Me tab is opened first and its 设置 row tapped.
		return (MoreSetActivity) LettersTest.open(LettersTest.meTab(), "设置");
	}

	@Test
	public void t1t3SettingsRowsAndFeedback() throws Exception {
		MoreSetActivity settings = settings();
		// containsAll only requires the seven rows to be present, in any order and among other
		// texts.
		assertTrue(Host.texts(settings.getWindow().getDecorView()).containsAll(
				List.of("推送通知", "意见反馈", "清除缓存", "分享给好友", "检查更新", "关于我们", "退出登录")));

		FeedBackIdeaActivity feedback = (FeedBackIdeaActivity) LettersTest.open(settings, "意见反馈");
		// empty feedback is refused without a request
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		// Gives a request 200 ms to appear, so the null below means the empty text sent nothing,
		// not that nothing was sent yet.
		Host.run(200);
		assertEquals("亲，你还没输入内容哦", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.lastRequest("feedback/add_feedback"));

		((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望能加夜间模式");
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "感谢你的反馈".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> stored = StubServer.table("feedbacks");
		// The newest feedback is the table's last row, so index size minus one holds the text just
		// sent.
		assertEquals("希望能加夜间模式", stored.get(stored.size() - 1).get("content"));
	}

	@Test
	public void t2ClearTheCache() throws Exception {
		MoreSetActivity settings = settings();
		// cached files of the app and of the image loader, as earlier runs left them
		File[] files = { new File(StoragePaths.mainCacheDir, "index.json"), new File(StoragePaths.articleCacheDir, "1004"),
				new File(StoragePaths.paperCacheDir, "12"), new File(StoragePaths.imageCacheDir, "cover.jpg"),
				new File(StoragePaths.tmpDir, "upload.tmp") };
		for (File file : files) {
			// The cache directories may not exist yet, so they are created before each three-byte
			// file is written.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		}
		ImageLoader loader = ImageLoader.getInstance();
		String url = "http://img.app.example/avatar/10002.png";
		loader.getDiskCache().save(url, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
		// The memory cache key is the URL plus a size suffix; the same key is checked for absence
		// after the clear.
		loader.getMemoryCache().put(url + "_48x48", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Proves the disk entry was stored, so its absence afterwards comes from the clear.
		assertTrue(loader.getDiskCache().get(url).exists());

		LettersTest.tap(settings, "清除缓存");
		// The loading popup is the latest one shown after the tap, and it is read before the clear
		// finishes.
		PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(loading.isShowing());
		assertEquals("正在清除缓存…", ((TextView) loading.getContentView().findViewById(R.id.loading_text)).getText().toString());
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缓存已清除")));
		// Once the result dialog is up, the loading popup must already be closed.
		assertFalse(loading.isShowing());
		for (File file : files)
			assertFalse(file.getPath(), file.exists());
		assertFalse(loader.getDiskCache().get(url).exists());
		assertNull(loader.getMemoryCache().get(url + "_48x48"));
	}

	@Test
	public void s4CheckForANewVersionDownloadAndInstall() throws Exception {
		// the device's SD card is in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreSetActivity settings = settings();
		// the server's version is the app's: the dialog says so
		LettersTest.tap(settings, "检查更新");
		// Waits until the latest dialog is a showing RecommendLoader; the next wait then polls its
		// text.
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof RecommendLoader
				&& ShadowDialog.getLatestDialog().isShowing()));
		RecommendLoader dialog = (RecommendLoader) ShadowDialog.getLatestDialog();
		assertTrue(Host.until(() -> Host.texts(dialog.getWindow().getDecorView()).contains("已是最新版本")));
		dialog.closeButton.performClick();
		assertFalse(dialog.isShowing());

		// a newer version on the server: the update is offered and downloaded. The device's package
		// parser (which the host lacks) reads the served apk as this app's package signed by the
		// maker's key; the installed app is not signed by that key, so the download is thrown away
		StubServer.record("app").put("version", "202");
		// The apk's expected location on external storage; the checks below look here for the file
		// or for its deletion.
		File apk = new File(Environment.getExternalStorageDirectory(), "LeXiang.apk");
		byte[] served = StubServer.file("lexiang.apk");
		PackageInfo archive = new PackageInfo();
		archive.packageName = settings.getPackageName();
		// The archive's signature is the certificate read from the served bytes, so it matches
		// whatever signed that apk.
		archive.signatures = new Signature[] { signer(served) };
		PackageManager pm = settings.getPackageManager();
		// Registers that info for the download path, so the package manager returns it when the
		// app parses the apk there.
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
		// Passing the closed dialog makes offered wait for a new one.
		RecommendLoader update = offered(settings, dialog);
		update.downloadButton.performClick();
		assertTrue(Host.until(() -> StubServer.lastRequest("lexiang.apk") != null));
		// The dialog closes and the file is deleted, because the installed app's signatures
		// differ.
		assertTrue(Host.until(() -> !update.isShowing() && !apk.exists()));
		// No install screen was started for the rejected apk.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the installed app is signed by the maker's key too: the download is kept and installed
		shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = archive.signatures;
		// This time the earlier offer dialog is the one the new dialog must differ from.
		offered(settings, update).downloadButton.performClick();
		Intent install = null;
		// Polls up to 100 times with 50 ms runs; if no activity starts, install stays null and the
		// next line throws.
		for (int i = 0; i < 100 && install == null; i++) {
			Host.run(50);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The kept file must hold exactly the served bytes.
		assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
	}

	@Test
	public void t4AboutUsItems() throws Exception {
		AboutUsActivity about = (AboutUsActivity) LettersTest.open(settings(), "关于我们");
		assertEquals("2.0.1-official", ((TextView) about.findViewById(R.id.version)).getText().toString());

		// the pages open in the reader screen, served by the server
		String[][] pages = { { "关于电报", "http://www.app.example/about.html" }, { "新功能介绍", "http://www.app.example/features.html" },
				{ "使用帮助", "http://www.app.example/help.html" }, { "官方微博", "http://weibo.example/app" } };
		for (String[] page : pages) {
			ReadMoreActivity reader = (ReadMoreActivity) LettersTest.open(about, page[0]);
			// For each row, the reader's title must equal the row text and its WebView's last
			// loaded URL must equal the paired address.
			assertEquals(page[0], ((TextView) reader.findViewById(R.id.base_webview_title)).getText().toString());
			assertEquals(page[1], shadowOf((WebView) reader.findViewById(R.id.base_webview_view)).getLastLoadedUrl());
		}
		// Only the three pages on the app's own host are checked as files the server holds.
		for (String page : new String[] { "about.html", "features.html", "help.html" })
			assertNotNull(StubServer.file(page));

		assertTrue(LettersTest.open(about, "意见反馈") instanceof FeedBackIdeaActivity);
		// the server has the app's version
		StubServer.record("app").put("version", "201");
		LettersTest.tap(about, "检查最新版本");
		// With equal versions, the update check reports the app as current.
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof RecommendLoader
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已是最新版本")));
		ShadowDialog.getLatestDialog().dismiss();

		// the WeChat account is copied to paste into WeChat
		LettersTest.tap(about, "官方微信：碉堡APP");
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the whole row label, prefix included.
		assertEquals("官方微信：碉堡APP", clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		// the e-mail items write to the official and the feedback address
		LettersTest.tap(about, "官方邮箱");
		// Each tap's intent is taken from the about screen's queue, so the second check reads only
		// the second tap's intent.
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:contact@app.example", mail.getDataString());
		LettersTest.tap(about, "邮件反馈");
		assertEquals("mailto:support@feedback.example", shadowOf(about).getNextStartedActivity().getDataString());
		// without an e-mail app they say so
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		LettersTest.tap(about, "官方邮箱");
		assertEquals("没有找到邮件应用", ShadowToast.getTextOfLatestToast());
		LettersTest.tap(about, "邮件反馈");
		assertEquals("没有找到邮件应用，无法反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void t5ShareTheAppWithFriends() throws Exception {
		MoreSetActivity settings = settings();
		// Each channel appends its own ref code to this prefix: wb, share, dx, yj, txwb and hyyq.
		String download = "www.app.example/down.php?ref=";

		// Sina Weibo: the compose screen opens with the app's text
		share(settings, 0);
		SinaWeiboActivity sina = (SinaWeiboActivity) Host.follow(settings);
		assertTrue(((EditText) sina.findViewById(R.id.et_weibo_msg)).getText().toString().contains(download + "wb"));

		// WeChat friend and Moments: the app's download page with its icon
		for (int cell = 1; cell <= 2; cell++) {
			// The request count before the tap gives the index of the request this tap sends.
			int sent = WXApiImpl.sentRequests.size();
			share(settings, cell);
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(sent);
			// Cell 1 sends scene 0 and cell 2 sends scene 1, hence cell minus one.
			assertEquals(cell - 1, req.scene);
			assertEquals("全球第一宅腐圈，点击下载", req.message.title);
			assertEquals("http://" + download + "share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			assertNotNull(req.message.thumbData);
		}

		// text message and e-mail: the composer with the invitation
		share(settings, 3);
		Intent sms = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The smsto: URI names no recipient; the invitation travels in the sms_body extra.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(download + "dx"));
		share(settings, 4);
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("给你推荐一个屌炸天的应用", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(download + "yj"));

		// Tencent Weibo: the compose screen gets the app's text
		share(settings, 5);
		Intent tencent = shadowOf(settings).getNextStartedActivity();
		assertEquals(TecentWeiBoActivity.class.getName(), tencent.getComponent().getClassName());
		assertTrue(((ShareBeansInfo) tencent.getSerializableExtra("shareInfo")).getShartText().contains(download + "txwb"));

		// QQ (cell 6, a QQ-shaped bundle) and QZone (cell 7, a QZone-shaped bundle)
		int qq = Tencent.qqShares.size();
		share(settings, 6);
		assertEquals("http://" + download + "hyyq", Tencent.qqShares.get(qq).getString("targetUrl"));
		// QQ takes a single imageUrl string, while QZone takes a list of them under the same key.
		assertEquals("http://img.app.example/logo.png", Tencent.qqShares.get(qq).getString("imageUrl"));
		int qzone = Tencent.qzoneShares.size();
		share(settings, 7);
		assertEquals("http://" + download + "hyyq", Tencent.qzoneShares.get(qzone).getString("targetUrl"));
		assertEquals(List.of("http://img.app.example/logo.png"), Tencent.qzoneShares.get(qzone).getStringArrayList("imageUrl"));
	}

	/** Opens the share panel from the settings' 分享给好友 and taps a cell of its grid. */
	private static void share(MoreSetActivity settings, int cell) {
		LettersTest.tap(settings, "分享给好友");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup must be the share panel itself, not an earlier popup still recorded as the
		// latest.
		assertTrue(popup instanceof SharePopupWindow && popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_share);
		// Waits until all eight cells are laid out, because the click below needs the cell's child
		// view.
		assertTrue(Host.until(() -> grid.getChildCount() == 8));
		grid.performItemClick(grid.getChildAt(cell), cell, 0);
		// Each tap closes the panel, so every share reopens it.
		assertFalse(popup.isShowing());
	}

	/** The certificate that signed the apk's manifest. */
	private static Signature signer(byte[] apk) throws Exception {
		// JarFile reads from a file, so the bytes are copied to a temporary one that is deleted
		// afterwards.
		File copy = File.createTempFile("served", ".apk");
		Files.write(copy.toPath(), apk);
		JarFile jar = new JarFile(copy);
		JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
		// A jar entry reports its certificates only after its data has been read to the end, so
		// the manifest is read fully first.
		jar.getInputStream(manifest).readAllBytes();
		// The first certificate of the manifest entry becomes the Signature.
		Signature signature = new Signature(manifest.getCertificates()[0].getEncoded());
		jar.close();
		copy.delete();
		return signature;
	}

	/** Taps 检查更新 and waits for the offer of the update (a new dialog). */
	private static RecommendLoader offered(MoreSetActivity settings, RecommendLoader before) {
		LettersTest.tap(settings, "检查更新");
		// Requires a dialog other than before, so the previous one cannot pass even if it is still
		// recorded.
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
		RecommendLoader update = (RecommendLoader) ShadowDialog.getLatestDialog();
		// The offer's texts are awaited on the new dialog before it is returned for its download
		// button.
		assertTrue(Host.until(() -> Host.texts(update.getWindow().getDecorView()).containsAll(List.of("发现新版本", "立即更新"))));
		return update;
	}
}
