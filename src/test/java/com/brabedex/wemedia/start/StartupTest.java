/*
 * Launches the main tab as a returning user under SavedLoginApplication and waits for the start-up
 * work. The checks cover a push registration id, a nickname matching the server's user record, a
 * load_user_info request for that uid, and the user's push topic. They also cover the fourth tab's
 * class, the launchFirstTime setting, the cache directory and the database file. Each asynchronous
 * result is polled with Host.until, and the file checks come last, after the waits.
 */
package com.brabedex.wemedia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import server.StubServer;

/** S3: push registration, the saved login restored from the server, folders, prefs and database. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class StartupTest {

	@Test
	public void startUpWork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());

		assertTrue("push registered", Host.until(() -> DiaobaoMipushMessageReceiver.regId != null));
		String nickname = (String) StubServer.find("users", "uid", SavedLoginApplication.UID).get("nickname");
		assertTrue("login restored from the server", Host.until(() ->
				nickname.equals(AccountManager.getInstance().getBaseAccount().getNickname())));
		// The request params are read as a raw Map, so the uid must match in type as well as
		// value.
		assertEquals(SavedLoginApplication.UID, ((Map) StubServer.lastRequest("load_user_info").get("params")).get("uid"));
		assertTrue("user topic subscribed", Host.until(() ->
				MiPushClient.getAllTopic(app).contains("user_" + SavedLoginApplication.UID)));
		// Index 3 is the fourth tab, given by class name.
		assertEquals("com.brabedex.wemedia.personalCenter.views.PersonalMainActivity", main.tabActivityClasses[3]);

		assertTrue(Host.until(() -> app.getSharedPreferences("settings", 0).contains("launchFirstTime")));
		assertTrue(new File(StoragePaths.cacheDir).isDirectory());
		assertNotNull(app.getDatabasePath("WeMedia.db"));
		// getDatabasePath only names the path; isFile checks that the database was actually
		// created.
		assertTrue(app.getDatabasePath("WeMedia.db").isFile());
	}
}
