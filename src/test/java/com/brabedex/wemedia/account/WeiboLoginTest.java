/*
 * Runs the Weibo sign-in from the guide's last page against StubServer, then checks each step: the
 * profile request went to api.weibo.com, the bind-register form carried social type "1" and the
 * Weibo uid as auth_token, the newest users row holds the Weibo nickname and avatar, and
 * AccountManager and the guide's next screen reflect the new account.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GuideActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;

import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * P2: on the guide's last page a new user signs in with Weibo; the profile from api.weibo.com
 * registers an account and the app opens.
 */
@RunWith(HostRunner.class)
public class WeiboLoginTest {

	@Test
	public void weiboLoginFromGuideRegisters() throws Exception {
		Host.server();
		GuideActivity guide = Host.launch(GuideActivity.class, new Intent());
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
		Host.run(500);
		Host.withText(guide.getWindow().getDecorView(), "微博登录").performClick();
		// The server requests checked below must all have happened by the time AccountManager
		// holds a Weibo account, so the test waits for that first.
		assertTrue(Host.until(() -> AccountManager.getInstance().getWeiboAccount() != null));

		assertEquals("api.weibo.com", StubServer.lastRequest("users/show.json").get("host"));
		Map<?, ?> form = (Map<?, ?>) StubServer.lastRequest("member/social_bind_register").get("form");
		assertEquals("1", form.get("social_type"));
		assertEquals("1900000001", form.get("auth_token"));
		List<Map<String, Object>> users = StubServer.table("users");
		// Registration appends to the users table, so its last row is the account just made.
		Map<String, Object> user = users.get(users.size() - 1);
		assertEquals("微博碉堡君", user.get("nickname"));
		assertEquals("http://img.app.example/avatar/weibo.png", user.get("user_head_img"));
		// The app must use the uid the server gave the new row.
		assertEquals(user.get("uid"), AccountManager.getInstance().getUid2());
		assertEquals("1900000001", AccountManager.getInstance().getWeiboAccount().getAuth_token());
		// The guide asks for the main tabs screen once sign-in ends.
		assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
