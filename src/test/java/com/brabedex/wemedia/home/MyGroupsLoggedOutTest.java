/*
 * With no saved login, the my-groups popup opened from the home arrow shows one row offering the
 * login, and tapping it starts the personal-center login screen. The popup is the latest one the
 * application's shadow recorded, and the start is read from the same shadow.
 */
package com.brabedex.wemedia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.RuntimeEnvironment;

/** H4, logged out: the arrow offers the login instead of groups. */
@RunWith(HostRunner.class)
public class MyGroupsLoggedOutTest {

	@Test
	public void loggedOutGetsTheLogin() throws Exception {
		Host.server();
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		// Calls showMyGroups directly with the arrow view as the anchor, without a click.
		home.showMyGroups(home.findViewById(R.id.xlistview_arrow));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		// Exactly one row, and its name field must read 点击登录.
		assertTrue(Host.until(() -> list.getChildCount() == 1
				&& "点击登录".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_mine_name)).getText().toString())));
		list.getChildAt(0).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalCenterLoginActivity.class.getName(), open.getComponent().getClassName());
	}
}
