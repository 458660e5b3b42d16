package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.loader.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The older reader's account screens (L12 e-mail and Weibo login). */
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
		assertEquals(Arrays.asList(Arrays.asList("2", "娱乐", "0"), Arrays.asList("1", "科技", "1")),
				Screens.rows("select channelId, channelTitle, position from UserOrderChannels where userId = ? order by position", "10001"));
		assertEquals(Arrays.asList(Arrays.asList("1", "1", "手机")),
				Screens.rows("select tagID, type, tagName from SubscriberInfo"));
		assertEquals("xiaodiao@mail.example", login.getSharedPreferences("settings", 0).getString("historyUser", ""));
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

	/** L12: Weibo sign-in through the stand-in registers the Weibo account and closes the screen. */
	@Test
	public void weiboLogin() throws Exception {
		Host.server();
		int users = StubServer.table("users").size();
		final LogInActivity login = Host.launch(LogInActivity.class, new Intent());
		login.findViewById(R.id.login_weibo_layout).performClick();
		assertTrue(Host.until(() -> login.isFinishing()));
		Map<?, ?> query = (Map<?, ?>) StubServer.lastRequest("member/social_register").get("query");
		assertEquals("1", query.get("social_type"));
		assertEquals("1900000001", query.get("openid"));
		assertEquals("微博碉堡君", query.get("nickname"));
		List<Map<String, Object>> all = StubServer.table("users");
		assertEquals(users + 1, all.size());
		assertEquals(all.get(users).get("uid"), String.valueOf(AccountHolder.getAccountId()));
	}
}
