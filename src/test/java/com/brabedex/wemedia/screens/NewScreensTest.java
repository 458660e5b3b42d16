/*
 * Launches each of seven screens with the extras its callers supply, then checks that it has not
 * finished itself and that its layout's key view exists. The open helper does the launch, a 200 ms
 * run and both asserts, and names the screen in any failure message.
 */
package com.brabedex.wemedia.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.brabedex.wemedia.MainTabMediaActivity;
import com.brabedex.wemedia.MainTabMoreActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.activity.WebViewActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.util.multipleImageSelector.ImageGridActivity;
import com.brabedex.wemedia.util.multipleImageSelector.ImageItem;
import com.brabedex.wemedia.util.multipleImageSelector.PhotoActivity;
import com.brabedex.wemedia.util.multipleImageSelector.TestPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The seven screens that had no file open with their layouts, given what their callers pass. */
@RunWith(HostRunner.class)
public class NewScreensTest {

	@Test
	public void eachOpensWithItsLayout() {
		Host.server();
		open(MainTabMediaActivity.class, new Intent(), R.id.p_main_tab_media_content);
		open(MainTabMoreActivity.class, new Intent(), R.id.iv_main_tab_more_avatar);
		// Each intent carries only what that screen reads: a share flag and text, a URL, an empty
		// image list or a photo index.
		open(SinaWeiboActivity.class, new Intent().putExtra("flag", 2).putExtra("content", "分享"), R.id.et_weibo_msg);
		open(WebViewActivity.class, new Intent().putExtra("urlStr", "http://open.t.qq.com/cgi-bin/authorize"), R.id.oauth_webView);
		open(TestPicActivity.class, new Intent(), R.id.gridview);
		open(ImageGridActivity.class, new Intent().putExtra("imagelist", new ArrayList<ImageItem>()), R.id.gridview);
		open(PhotoActivity.class, new Intent().putExtra("ID", 0), R.id.viewpager);
	}

	private static void open(Class<? extends Activity> screen, Intent intent, int viewId) {
		// Points the intent at the screen before the launch hands it over.
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		Activity activity = Host.launch(screen, intent);
		// Lets 200 ms of queued work run, so a screen that finishes itself in a delayed step is
		// still caught.
		Host.run(200);
		assertFalse(screen.getSimpleName(), activity.isFinishing());
		assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
	}
}
