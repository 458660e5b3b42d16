/*
 * Drives LogInActivity twice against StubServer and checks what the server recorded. The first QQ
 * tap must finish the screen and send the expected openid and nickname. It must also add exactly
 * one users row whose uid AccountHolder then holds. The second tap must reach the server again,
 * add no row, and leave the account id unchanged.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.loader.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * L12: the old login screen signs in with QQ (social_register with the graph.qq.com profile) and
 * closes; a second QQ sign-in ends the valid QQ session first and comes back as the same account.
 */
@RunWith(HostRunner.class)
public class LegacyQqLoginTest {

	@Test
	public void qqLoginAndAgain() throws Exception {
		Host.server();
		// The row count is taken after Host.server(), giving the baseline that both later size
		// checks compare against.
		int users = StubServer.table("users").size();
		final LogInActivity first = Host.launch(LogInActivity.class, new Intent());
		first.findViewById(R.id.login_qq_layout).performClick();
		assertTrue(Host.until(() -> first.isFinishing()));
		Map<?, ?> query = (Map<?, ?>) StubServer.lastRequest("member/social_register").get("query");
		assertEquals("QQ0000000001", query.get("openid"));
		assertEquals("QQ碉堡君", query.get("nickname"));
		List<Map<String, Object>> all = StubServer.table("users");
		assertEquals(users + 1, all.size());
		// The new account is the row appended at index users, the size before the login.
		String uid = (String) all.get(users).get("uid");
		assertEquals(uid, String.valueOf(AccountHolder.getAccountId()));

		final LogInActivity second = Host.launch(LogInActivity.class, new Intent());
		second.findViewById(R.id.login_qq_layout).performClick();
		assertTrue(Host.until(() -> second.isFinishing()));
		// An absolute count of 2 expects no social_register request before this test, and shows
		// the second sign-in went to the server instead of reusing the stored login.
		assertEquals(2, StubServer.requests("member/social_register").size());
		assertEquals(users + 1, StubServer.table("users").size());
		assertEquals(uid, String.valueOf(AccountHolder.getAccountId()));
	}
}
