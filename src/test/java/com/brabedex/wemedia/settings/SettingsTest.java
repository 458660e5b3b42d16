package com.brabedex.wemedia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.FeedBackIdeaActivity;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.letters.LettersTest;
import com.brabedex.wemedia.loader.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** T1 settings, T3 feedback, T2 clearing the cache. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class SettingsTest {

	@Before
	public void newProcess() throws Exception {
		LettersTest.newAdapterInflater();
	}

	/** The settings screen, from the Me tab's 设置. */
	static MoreSetActivity settings() throws Exception {
		return (MoreSetActivity) LettersTest.open(LettersTest.meTab(), "设置");
	}

	@Test
	public void t1t3SettingsRowsAndFeedback() throws Exception {
		MoreSetActivity settings = settings();
		assertTrue(Host.texts(settings.getWindow().getDecorView()).containsAll(
				List.of("推送通知", "意见反馈", "清除缓存", "分享给好友", "检查更新", "关于我们", "退出登录")));

		FeedBackIdeaActivity feedback = (FeedBackIdeaActivity) LettersTest.open(settings, "意见反馈");
		// empty feedback is refused without a request
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		Host.run(200);
		assertEquals("亲，你还没输入内容哦", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.lastRequest("feedback/add_feedback"));

		((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望能加夜间模式");
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "感谢你的反馈".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> stored = StubServer.table("feedbacks");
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
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		}
		ImageLoader loader = ImageLoader.getInstance();
		String url = "http://img.app.example/avatar/10002.png";
		loader.getDiskCache().save(url, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
		loader.getMemoryCache().put(url + "_48x48", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		assertTrue(loader.getDiskCache().get(url).exists());

		LettersTest.tap(settings, "清除缓存");
		PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(loading.isShowing());
		assertEquals("正在清除缓存…", ((TextView) loading.getContentView().findViewById(R.id.loading_text)).getText().toString());
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缓存已清除")));
		assertFalse(loading.isShowing());
		for (File file : files)
			assertFalse(file.getPath(), file.exists());
		assertFalse(loader.getDiskCache().get(url).exists());
		assertEquals(0, loader.getMemoryCache().keys().size());
	}
}
