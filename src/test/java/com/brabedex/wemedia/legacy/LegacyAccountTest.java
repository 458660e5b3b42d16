package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabMoreActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.AboutUsActivity;
import com.brabedex.wemedia.activity.AppRecommendActivity;
import com.brabedex.wemedia.activity.FindPwdActivity;
import com.brabedex.wemedia.activity.ModifyNickActivity;
import com.brabedex.wemedia.activity.ModifyPwdActivity;
import com.brabedex.wemedia.activity.NotificationActivity;
import com.brabedex.wemedia.activity.PersonalCenterActivity;
import com.brabedex.wemedia.activity.SettingsActivity;
import com.brabedex.wemedia.activity.UserCareMediasActivity;
import com.brabedex.wemedia.activity.UserCollectArticlesActivity;
import com.brabedex.wemedia.activity.UserOwnCommentsActivity;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The older reader's account screens (L12 e-mail and Weibo login, L13 account page, nickname,
 * password and its reset, L14 settings, L17 the "me" tab).
 */
@RunWith(HostRunner.class)
public class LegacyAccountTest {

	private static LogInActivity typeLogin(String email, String password) {
		LogInActivity login = Host.launch(LogInActivity.class, new Intent());
		((EditText) login.findViewById(R.id.login_account)).setText(email);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	/** L12: e-mail login; the account's channels and tags come into the local database. */
	@Test
	public void emailLoginSyncsSubscriptions() throws Exception {
		Host.server();
		Map<String, Object> user = StubServer.find("users", "uid", "10001");
		String logins = (String) user.get("login_counts");
		final LogInActivity login = typeLogin("xiaodiao@mail.example", "diaobao123");
		assertTrue(Host.until(() -> login.isFinishing()));
		assertEquals(10001, AccountHolder.getAccountId());
		assertEquals("小碉", AccountHolder.getNickname());
		assertTrue(AccountHolder.isVerified());
		assertEquals(String.valueOf(Long.parseLong(logins) + 1), user.get("login_counts"));
		assertEquals(Arrays.asList(Arrays.asList("52", "腐", "0"), Arrays.asList("36", "宅", "1")),
				Screens.rows("select channelId, channelTitle, position from UserOrderChannels where userId = ? order by position", "10001"));
		assertEquals(Arrays.asList(Arrays.asList("11", "1", "手机")),
				Screens.rows("select tagID, type, tagName from SubscriberInfo"));
		assertEquals("xiaodiao@mail.example", login.getSharedPreferences("settings", 0).getString("historyUser", ""));
		// the password goes over TLS and is not kept on the device
		assertTrue((Boolean) StubServer.lastRequest("member/login").get("tls"));
		assertFalse(login.getSharedPreferences("settings_account", 0).contains("password"));
	}

	/** L12: a malformed e-mail, a short password and a wrong password are refused. */
	@Test
	public void loginRefusals() throws Exception {
		Host.server();
		int requests = StubServer.requests("member/login").size();
		LogInActivity login = typeLogin("", "diaobao123");
		assertEquals(login.getString(R.string.account_format_err), Screens.alert());
		login = typeLogin("xiaodiao@mail.example", "123");
		assertEquals(login.getString(R.string.password_format_err), Screens.alert());
		assertEquals(requests, StubServer.requests("member/login").size());

		final LogInActivity wrong = typeLogin("xiaodiao@mail.example", "wrongpass");
		assertTrue(Host.until(() -> wrong.getString(R.string.login_err).equals(Screens.alert())));
		assertFalse(wrong.isFinishing());
		assertEquals("wrongpass", ((Map<?, ?>) StubServer.lastRequest("member/login").get("query")).get("password"));
	}

	/** L12: Weibo sign-in through the stand-in signs in (registers) the Weibo account and closes the screen. */
	@Test
	public void weiboLogin() throws Exception {
		Host.server();
		final LogInActivity login = Host.launch(LogInActivity.class, new Intent());
		login.findViewById(R.id.login_weibo_layout).performClick();
		assertTrue(Host.until(() -> login.isFinishing()));
		Map<?, ?> query = (Map<?, ?>) StubServer.lastRequest("member/social_register").get("query");
		assertEquals("1", query.get("social_type"));
		assertEquals("1900000001", query.get("openid"));
		assertEquals("微博碉堡君", query.get("nickname"));
		Map<String, Object> user = StubServer.find("users", "nickname", "微博碉堡君");
		assertEquals(user.get("uid"), String.valueOf(AccountHolder.getAccountId()));
	}

	/**
	 * L17: signed out, the "me" tab offers the three sign-ins; the e-mail one opens the login
	 * screen, and back on the tab the account shows with its counts. A camera photo, cropped,
	 * becomes the avatar on the server; the push switch is saved; the rows open the list pages.
	 */
	@Test
	public void moreTabLoginCountsAvatar() throws Exception {
		Host.server();
		AccountHolder.logout();
		ActivityController<MainTabMoreActivity> controller = Screens.open(MainTabMoreActivity.class, new Intent());
		final MainTabMoreActivity more = controller.get();
		assertTrue(Host.texts(more.getWindow().getDecorView()).containsAll(
				Arrays.asList("点击登录", "微博登录", "QQ登录", "邮箱登录")));
		GridView loginGrid = (GridView) more.findViewById(R.id.gv_main_tab_more_login_space);
		loginGrid.performItemClick(loginGrid.getChildAt(2), 2, 0);
		final LogInActivity login = (LogInActivity) Host.follow(more);
		((EditText) login.findViewById(R.id.login_account)).setText("xiaodiao@mail.example");
		((EditText) login.findViewById(R.id.login_password)).setText("diaobao123");
		login.findViewById(R.id.login).performClick();
		assertTrue(Host.until(() -> login.isFinishing()));

		controller.pause().resume();
		final GridView counts = (GridView) more.findViewById(R.id.gv_main_tab_more_personal_space);
		assertTrue(Host.until(() -> counts.getAdapter() != null && counts.getChildCount() == 3));
		List<String> texts = Host.texts(more.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小碉", "2", "收藏", "1", "订阅", "评论")));

		more.findViewById(R.id.iv_main_tab_more_avatar).performClick();
		PopupWindow popup = shadowOf(more.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(more).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(StoragePaths.photoFile);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(more).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(more).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(new File(StoragePaths.photoFile)), crop.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		shadowOf(more).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		final Map<String, Object> user = StubServer.find("users", "uid", "10001");
		assertTrue(Host.until(() -> ((String) user.get("user_head_img")).startsWith("http://img.app.example/avatar/10001-")));
		String key = ((String) user.get("user_head_img")).substring("http://img.app.example/".length());
		byte[] stored = StubServer.file(key);
		assertEquals((byte) 0x89, stored[0]);
		assertEquals('P', stored[1]);

		more.findViewById(R.id.tb_close_push).performClick();
		assertFalse(more.getSharedPreferences("push", 0).getBoolean("pushstatus", true));

		more.findViewById(R.id.rl_more_notification).performClick();
		assertEquals(NotificationActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		Class<?>[] pages = { UserCollectArticlesActivity.class, UserCareMediasActivity.class, UserOwnCommentsActivity.class };
		for (int i = 0; i < pages.length; i++) {
			counts.performItemClick(counts.getChildAt(i), i, 0);
			assertEquals(pages[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * L17 signed out: the avatar and the letters row send the user to the login screen; the Weibo
	 * choice signs in on the tab itself, which then shows the account.
	 */
	@Test
	public void moreTabSignedOut() throws Exception {
		Host.server();
		AccountHolder.logout();
		final MainTabMoreActivity more = Host.launch(MainTabMoreActivity.class, new Intent());
		more.findViewById(R.id.iv_main_tab_more_avatar).performClick();
		assertEquals(LogInActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.rl_more_letter).performClick();
		assertEquals(LogInActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		GridView loginGrid = (GridView) more.findViewById(R.id.gv_main_tab_more_login_space);
		loginGrid.performItemClick(loginGrid.getChildAt(0), 0, 0);
		assertTrue(Host.until(() -> Host.texts(more.getWindow().getDecorView()).contains("微博碉堡君")));
		assertEquals(View.GONE, loginGrid.getVisibility());
	}

	private static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * L13: the account page shows the signed-in user; the nickname and the password are changed
	 * on the server; logging out clears the account; a password reset is asked for by e-mail.
	 */
	@Test
	public void accountPageNicknamePasswordReset() throws Exception {
		Host.server();
		Screens.signIn("luren@mail.example", "passerby1");
		final PersonalCenterActivity center = Host.launch(PersonalCenterActivity.class, new Intent());
		assertEquals("路人甲", text(center, R.id.personal_center_name));
		assertEquals("luren@mail.example", text(center, R.id.personal_center_description));
		Map<String, Object> user = StubServer.find("users", "uid", "10003");

		center.findViewById(R.id.personal_center_settings).performClick();
		final ModifyNickActivity nick = (ModifyNickActivity) Host.follow(center);
		((EditText) nick.findViewById(R.id.modify_nickname)).setText("路人乙");
		nick.findViewById(R.id.modify_nick_save).performClick();
		assertTrue(Host.until(() -> nick.isFinishing()));
		assertEquals("路人乙", user.get("nickname"));
		assertEquals("路人乙", AccountHolder.getNickname());

		center.findViewById(R.id.personal_center_message).performClick();
		final ModifyPwdActivity pwd = (ModifyPwdActivity) Host.follow(center);
		((EditText) pwd.findViewById(R.id.old_password_input)).setText("passerby1");
		((EditText) pwd.findViewById(R.id.new_password_input)).setText("passerby2");
		pwd.findViewById(R.id.modify_pwd_save).performClick();
		assertTrue(Host.until(() -> pwd.isFinishing()));
		assertEquals("passerby2", user.get("password"));
		assertTrue((Boolean) StubServer.lastRequest("member/modify_informate").get("tls"));
		assertFalse(pwd.getSharedPreferences("settings_account", 0).contains("password"));

		center.findViewById(R.id.personal_center_auth).performClick();
		assertFalse(AccountHolder.isVerified());
		assertEquals("未登录", text(center, R.id.personal_center_name));
		assertEquals(View.GONE, center.findViewById(R.id.personal_center_settings).getVisibility());
		assertEquals("", center.getSharedPreferences("settings_account", 0).getString("password", ""));
		center.findViewById(R.id.personal_center_auth).performClick();
		assertEquals(LogInActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		final FindPwdActivity find = Host.launch(FindPwdActivity.class, new Intent());
		((EditText) find.findViewById(R.id.user_input)).setText("luren@mail.example");
		find.findViewById(R.id.next_button).performClick();
		assertTrue(Host.until(() -> find.isFinishing()));
		assertEquals(0, shadowOf(find).getResultIntent().getIntExtra("status", -1));
		assertNotEquals("passerby1", StubServer.find("users", "uid", "10003").get("password"));
	}

	/**
	 * L13 refusals: a reset for a malformed or unknown account, a blank nickname, a short, equal
	 * or wrong old password; each password field's clear button shows and clears that field only.
	 */
	@Test
	public void accountRefusals() throws Exception {
		Host.server();
		final FindPwdActivity find = Host.launch(FindPwdActivity.class, new Intent());
		((EditText) find.findViewById(R.id.user_input)).setText("nobody");
		find.findViewById(R.id.next_button).performClick();
		assertEquals("请输入邮箱或手机号", Screens.alert());
		((EditText) find.findViewById(R.id.user_input)).setText("nobody@mail.example");
		find.findViewById(R.id.next_button).performClick();
		assertTrue(Host.until(() -> "该邮箱尚未注册".equals(Screens.alert())));
		assertFalse(find.isFinishing());

		Screens.signIn("abao@mail.example", "abao2024");
		ModifyNickActivity nick = Host.launch(ModifyNickActivity.class, new Intent());
		((EditText) nick.findViewById(R.id.modify_nickname)).setText("  ");
		nick.findViewById(R.id.modify_nick_save).performClick();
		assertEquals("昵称不能为空", Screens.alert());

		final ModifyPwdActivity pwd = Host.launch(ModifyPwdActivity.class, new Intent());
		EditText old = (EditText) pwd.findViewById(R.id.old_password_input);
		EditText fresh = (EditText) pwd.findViewById(R.id.new_password_input);
		old.setText("abc");
		assertEquals(View.VISIBLE, pwd.findViewById(R.id.modify_old_pwd_clear).getVisibility());
		assertEquals(View.GONE, pwd.findViewById(R.id.modify_new_pwd_clear).getVisibility());
		pwd.findViewById(R.id.modify_pwd_save).performClick();
		assertEquals("请输入原密码", Screens.alert());
		fresh.setText("abao2024");
		pwd.findViewById(R.id.modify_old_pwd_clear).performClick();
		assertEquals("", old.getText().toString());
		assertEquals("abao2024", fresh.getText().toString());
		assertEquals(View.GONE, pwd.findViewById(R.id.modify_old_pwd_clear).getVisibility());
		old.setText("abao2024");
		pwd.findViewById(R.id.modify_pwd_save).performClick();
		assertEquals("新密码不能与原密码相同", Screens.alert());
		old.setText("wrongpass");
		pwd.findViewById(R.id.modify_pwd_save).performClick();
		assertTrue(Host.until(() -> "原密码不正确".equals(Screens.alert())));
		assertEquals("abao2024", StubServer.find("users", "uid", "10002").get("password"));
		pwd.findViewById(R.id.modify_new_pwd_clear).performClick();
		assertEquals("", fresh.getText().toString());
		assertEquals("wrongpass", old.getText().toString());
	}

	private static void tapRow(android.widget.AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * L14: the settings rows open the account page, a feedback mail, the cache clearing (a cached
	 * file goes), the recommended apps of this platform from the server (a tap opens the app's
	 * page), the share menu's recommend mail and the about page.
	 */
	@Test
	public void settingsRows() throws Exception {
		Host.server();
		final SettingsActivity settings = Host.launch(SettingsActivity.class, new Intent());
		android.widget.ListView rows = (android.widget.ListView) settings.findViewById(R.id.settings_list);
		assertTrue(Host.texts(rows).containsAll(Arrays.asList("个人中心", "意见反馈", "清除缓存", "应用推荐", "分享给好友", "关于我们")));
		tapRow(rows, 0);
		assertEquals(PersonalCenterActivity.class.getName(), next(settings));
		tapRow(rows, 2);
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@app.example", mail.getDataString());

		File cached = new File(StoragePaths.articleCacheDir, "1004");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		tapRow(rows, 3);
		assertTrue(Host.until(() -> "缓存已清除".equals(Screens.alert())));
		assertFalse(cached.exists());

		tapRow(rows, 4);
		final AppRecommendActivity apps = (AppRecommendActivity) Host.follow(settings);
		final android.widget.ListView appList = (android.widget.ListView) apps.findViewById(R.id.listView);
		assertTrue(Host.until(() -> Host.texts(appList).contains("碉堡相机")));
		assertFalse(Host.texts(appList).contains("碉堡日历"));
		assertEquals("Android", ((Map<?, ?>) StubServer.lastRequest("recommend/recommend_android").get("query")).get("platform"));
		tapRow(appList, 0);
		assertEquals("http://www.app.example/camera.html", shadowOf(apps).getNextStartedActivity().getDataString());

		tapRow(rows, 5);
		PopupWindow menu = shadowOf(settings.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		GridView grid = (GridView) menu.getContentView().findViewById(R.id.menu_gridview);
		// each cell's label goes with its icon: the sixth, the download icon, says 下载, the last 意见反馈
		assertEquals("下载", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.textName)).getText().toString());
		assertEquals("意见反馈", ((TextView) grid.getAdapter().getView(7, null, grid).findViewById(R.id.textName)).getText().toString());
		tapRow(grid, 4);
		Intent recommend = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, recommend.getAction());
		assertEquals("推荐碉堡给你", recommend.getStringExtra(Intent.EXTRA_TEXT));
		tapRow(rows, 6);
		assertEquals(AboutUsActivity.class.getName(), next(settings));
	}

	/** L14: with the server down (and nothing cached) the recommended apps fail with a message. */
	@Test
	public void recommendedAppsFail() throws Exception {
		Host.server();
		new File(StoragePaths.appRecommendDir, "apprecommend.cache").delete();
		StubServer.stop();
		try {
			Host.launch(AppRecommendActivity.class, new Intent());
			assertTrue(Host.until(() -> "应用推荐加载失败".equals(Screens.alert())));
		} finally {
			Host.server();
		}
	}
}
