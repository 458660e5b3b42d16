package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.NewProcessApplication;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalConfigActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDaiaobaoLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** P3: log in with a phone number or email and a password; P17: log out. */
@RunWith(HostRunner.class)
@Config(application = NewProcessApplication.class)
public class PasswordLoginTest {

	/** From the Me tab's login page, logs in with the user's phone number and password; the main screen is back. */
	private static MainTabActivity loginFromMeTab(ActivityController<MainTabActivity> controller, String uid)
			throws Exception {
		MainTabActivity main = controller.get();
		Activity login = Screens.meTab(main);
		assertTrue(login instanceof PersonalCenterLoginActivity);
		Host.withText(login.getWindow().getDecorView(), "碉堡账号登录").performClick();
		PersonalDaiaobaoLoginActivity password = (PersonalDaiaobaoLoginActivity) Host.follow(login);
		Screens.away(controller);
		Map<String, Object> user = StubServer.find("users", "uid", uid);
		type(password, (String) user.get("mobile"), (String) user.get("password"));
		assertTrue(Host.until(() -> password.isFinishing()));
		Screens.back(controller);
		return main;
	}

	private static void type(Activity password, String account, String secret) {
		((EditText) password.findViewById(R.id.et_account)).setText(account);
		((EditText) password.findViewById(R.id.et_password)).setText(secret);
		Host.withText(password.getWindow().getDecorView(), "登录").performClick();
		Host.later(16);
	}

	@Test
	public void passwordLoginShowsMe() throws Exception {
		Host.server();
		ActivityController<MainTabActivity> controller = Screens.main();
		MainTabActivity main = loginFromMeTab(controller, "10002");

		Activity me = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof PersonalMainActivity);
		assertEquals("10002", AccountManager.getInstance().getUid2());
		assertTrue((Boolean) StubServer.lastRequest("member/user_login").get("tls"));
		String nickname = (String) StubServer.find("users", "uid", "10002").get("nickname");
		assertTrue(Host.until(() -> Host.texts(me.getWindow().getDecorView()).contains(nickname)));
		// later requests carry the session cookie that the login set
		String cookie = (String) StubServer.lastRequest("member/load_user_info").get("cookie");
		assertTrue(cookie, StubServer.sessions().get(cookie.replaceFirst(".*sid=([0-9a-f]+).*", "$1")) != null);
	}

	@Test
	public void passwordLoginRefusals() throws Exception {
		Host.server();
		PersonalDaiaobaoLoginActivity password = Host.launch(PersonalDaiaobaoLoginActivity.class, new Intent());
		int logins = StubServer.requests("member/user_login").size();
		type(password, "", "x");
		assertEquals("帐号必须为手机号或邮箱", ShadowToast.getTextOfLatestToast());
		type(password, "xiaodiao", "x");
		assertEquals("帐号必须为手机号或邮箱", ShadowToast.getTextOfLatestToast());
		type(password, "13800000001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(logins, StubServer.requests("member/user_login").size());

		// the server's message for a wrong password and for an unknown account; the screen stays
		type(password, "xiaodiao@mail.example", "wrong");
		assertTrue(Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(password, "13899999999", "diaobao123");
		assertTrue(Host.until(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(password.isFinishing());
		assertNull(AccountManager.getInstance().getBaseAccount());
	}

	@Test
	public void logoutReturnsToTheLoginPage() throws Exception {
		Host.server();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainTabActivity> controller = Screens.main();
		MainTabActivity main = loginFromMeTab(controller, "10001");
		assertTrue(Host.until(() -> MiPushClient.getAllTopic(app).contains("user_10001")));
		assertTrue(app.getSharedPreferences("cookie", 0).contains("10001"));

		Activity me = main.getLocalActivityManager().getCurrentActivity();
		Host.withText(me.getWindow().getDecorView(), "设置").performClick();
		MoreSetActivity settings = (MoreSetActivity) Host.follow(me);
		Screens.away(controller);
		Host.withText(settings.getWindow().getDecorView(), "退出登录").performClick();
		assertTrue(settings.isFinishing());
		Screens.back(controller);

		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PersonalCenterLoginActivity);
		assertNull(AccountManager.getInstance().getBaseAccount());
		assertTrue(MiPushClient.getAllTopic(app).isEmpty());
		assertFalse(app.getSharedPreferences("cookie", 0).contains("10001"));
		assertFalse(new org.json.JSONObject(app.getSharedPreferences("account", 0).getString("10001", "{}")).optBoolean("isLogin"));

		// the settings page of the personal centre logs out as well
		PersonalDaiaobaoLoginActivity password = Host.launch(PersonalDaiaobaoLoginActivity.class, new Intent());
		type(password, "13800000001", (String) StubServer.find("users", "uid", "10001").get("password"));
		assertTrue(Host.until(() -> password.isFinishing()));
		PersonalConfigActivity config = Host.launch(PersonalConfigActivity.class, new Intent());
		Host.withText(config.getWindow().getDecorView(), "退出登录").performClick();
		assertTrue(config.isFinishing());
		assertNull(AccountManager.getInstance().getBaseAccount());
		assertFalse(new org.json.JSONObject(app.getSharedPreferences("account", 0).getString("10001", "{}")).optBoolean("isLogin"));
		assertTrue(AccountManager.getInstance().isNotifying());
	}
}
