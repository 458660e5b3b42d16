/*
 * A single end-to-end test of QQ sign-in from the Me tab for a returning user with no account.
 * After the tap, the test checks that the stub was asked for the QQ profile and got a
 * social_bind_register form carrying the profile's token and nickname. It then checks that the
 * stub appended a user row and that AccountManager now holds that user's uid and the QQ token.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;

import java.util.List;
import java.util.Map;

import server.StubServer;

/** P1: a new user signs in with QQ on the Me tab; the QQ profile registers an account and the tab shows it. */
@RunWith(HostRunner.class)
public class QqLoginTest {

	@Test
	public void qqLoginRegistersAndShowsMe() throws Exception {
		// The stub server and the returning-user state are set up before the launch, since the
		// main screen reads them when it starts.
		Host.server();
		Host.returningUser();
		final MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		Host.later(1000);
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Tab 3 is the Me tab; with no account it shows PersonalCenterLoginActivity.
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		Host.run(300);
		PersonalCenterLoginActivity login = (PersonalCenterLoginActivity) main.getLocalActivityManager().getCurrentActivity();

		Host.withText(login.getWindow().getDecorView(), "QQ登录").performClick();
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof PersonalMainActivity));

		// The profile was requested from the QQ host, so the sign-in went through the stub of that
		// service.
		assertEquals("graph.qq.com", StubServer.lastRequest("get_simple_userinfo").get("host"));
		Map<?, ?> form = (Map<?, ?>) StubServer.lastRequest("member/social_bind_register").get("form");
		assertEquals("2", form.get("social_type"));
		assertEquals("QQ0000000001", form.get("auth_token"));
		assertEquals("QQ碉堡君", form.get("nickname"));
		List<Map<String, Object>> users = StubServer.table("users");
		// The last row is the new account, because registration appends to the users table.
		Map<String, Object> user = users.get(users.size() - 1);
		assertEquals("QQ碉堡君", user.get("nickname"));
		assertEquals(user.get("uid"), AccountManager.getInstance().getUid2());
		assertEquals("QQ0000000001", AccountManager.getInstance().getQqAccount().getAuth_token());
		// The Me tab finally shows the QQ nickname.
		assertTrue(Host.until(() -> Host.texts(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()).contains("QQ碉堡君")));
	}
}
