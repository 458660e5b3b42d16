/*
 * With the saved login of SavedLoginApplication.UID, the my-groups popup on the home tab must list
 * the names of the groups that user belongs to on the server, in the same order, and tapping a row
 * opens that group. Expected names come from the users and groups stub tables, and shown names are
 * read from the popup list's row views.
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
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** H4: the arrow lists the groups the logged-in user joined; a tap opens the group. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class MyGroupsTest {

	@Test
	public void myGroupsOpen() throws Exception {
		// Waits for the account to be restored and the relate request to reach the server before
		// the home tab opens. The extra 500 ms lets the response be handled.
		assertTrue(Host.until(() -> AccountManager.getInstance().getBaseAccount() != null
				&& !StubServer.requests("community/index/relate").isEmpty()));
		Host.run(500);
		List<String> joined = new ArrayList<String>();
		// The stored ids are turned into strings with toString for the lookup by community_id.
		List<Object> ids = (List<Object>) StubServer.find("users", "uid", SavedLoginApplication.UID).get("groups");
		for (Object id : ids)
			joined.add((String) StubServer.find("groups", "community_id", id.toString()).get("name"));

		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		home.showMyGroups(home.findViewById(R.id.xlistview_arrow));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		// Only child views are read, so every joined group must fit on screen for the lists to
		// match.
		assertTrue(Host.until(() -> {
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < list.getChildCount(); i++)
				shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_mine_name)).getText().toString());
			return joined.equals(shown);
		}));

		// Row 1 is the second group, so the user must belong to at least two groups, or getChildAt
		// returns null.
		list.getChildAt(1).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GroupSingleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(joined.get(1), ((GroupInfoBean) open.getSerializableExtra("group")).getName());
	}
}
