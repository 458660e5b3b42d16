package com.brabedex.wemedia.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupMainActivity;
import com.brabedex.wemedia.group.views.GroupOneClassAllSubActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** G1, G2: the groups tab (banner, category grids, my groups, pull to refresh) and a category's list. */
@RunWith(HostRunner.class)
@Config(application = LoggedInApp.class)
public class GroupsTest {

	private static final int[] SECTION_TITLES = { R.id.group_main_section0_text, R.id.group_main_section1_text,
			R.id.group_main_section2_text, R.id.group_main_section3_text, R.id.group_main_section4_text,
			R.id.group_main_section5_text };
	private static final int[] SECTION_GRIDS = { R.id.group_main_section0_grid, R.id.group_main_section1_grid,
			R.id.group_main_section2_grid, R.id.group_main_section3_grid, R.id.group_main_section4_grid,
			R.id.group_main_section5_grid };

	@Test
	public void groupsHub() throws Exception {
		Activity hub = openHub();
		View root = hub.getWindow().getDecorView();

		// the banner shows the first group that has a banner image
		String firstBanner = null;
		for (Map<String, Object> group : StubServer.table("groups"))
			if (firstBanner == null && group.get("banner_img") != null)
				firstBanner = (String) group.get("name");
		final String banner = firstBanner;
		assertTrue(Host.until(() -> banner.equals(text(hub, R.id.group_main_groupname))));

		// six categories, each grid with its groups
		List<Map<String, Object>> types = StubServer.table("community_types");
		assertEquals(6, types.size());
		for (int i = 0; i < 6; i++) {
			String type = (String) types.get(i).get("type");
			assertEquals(types.get(i).get("name"), text(hub, SECTION_TITLES[i]));
			List<String> expected = new ArrayList<String>();
			for (Map<String, Object> group : StubServer.table("groups"))
				if (type.equals(group.get("community_type")))
					expected.add((String) group.get("name"));
			List<String> shown = new ArrayList<String>();
			ListAdapter grid = ((GridView) hub.findViewById(SECTION_GRIDS[i])).getAdapter();
			for (int j = 0; j < grid.getCount(); j++)
				shown.add(((GroupInfoBean) grid.getItem(j)).getName());
			assertTrue(expected + " " + shown, expected.containsAll(shown) && shown.size() == Math.min(3, expected.size()));
		}

		// my groups: the ones user 10001 joined
		List<String> mine = new ArrayList<String>();
		for (Object id : (List<Object>) StubServer.find("users", "uid", SavedLoginApplication.UID).get("groups"))
			mine.add((String) StubServer.find("groups", "community_id", id.toString()).get("name"));
		ViewGroup flow = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.my_circle_container)).getChildAt(0);
		List<String> shownMine = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++)
			shownMine.add(((TextView) flow.getChildAt(i)).getText().toString());
		assertEquals(mine, shownMine);

		// pull to refresh asks the server again
		int before = StubServer.requests("community/index/top_info").size();
		View scroll = hub.findViewById(R.id.group_main_scroll);
		Host.drag(scroll, 100, 10, 100, 700);
		assertTrue(Host.until(() -> StubServer.requests("community/index/top_info").size() == before + 1));

		// G2: the first category's "更多" lists all its groups
		hub.findViewById(R.id.group_main_section0_more).performClick();
		GroupOneClassAllSubActivity all = (GroupOneClassAllSubActivity) next();
		String type = (String) types.get(0).get("type");
		List<String> expected = new ArrayList<String>();
		for (Map<String, Object> group : StubServer.table("groups"))
			if (type.equals(group.get("community_type")))
				expected.add((String) group.get("name"));
		ListView list = (ListView) all.findViewById(R.id.group_one_calss_roundview);
		assertTrue(Host.until(() -> names(list).size() == expected.size()));
		assertTrue(names(list).containsAll(expected));
		assertEquals(type, StubServer.lastRequest("community/index/all_info").get("query").toString().replaceAll(".*community_type=(\\w+).*", "$1"));
	}

	/** The groups tab that openHub opened last, and the tab host it is in. */
	static Activity hub;
	static MainTabActivity main;

	static Activity openHub() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		Host.later(1000);
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		Host.run(300);
		Activity hub = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(GroupMainActivity.class, hub.getClass());
		GroupsTest.hub = hub;
		GroupsTest.main = main;
		return hub;
	}

	/** Starts the activity that the app asked for last and gives its window the focus, as the system would. */
	@SuppressWarnings("unchecked")
	static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity activity = Host.launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		activity.onWindowFocusChanged(true);
		return activity;
	}

	/** A finger put on the list and moved a little within one frame; it stays there until release. */
	static void scrollAndHold(View list) {
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 160, 0));
		for (int y = 150; y >= 100; y -= 10)
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + (160 - y) / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
	}

	static void release(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		Host.run(100);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The group names of a list's rows (its adapter's GroupInfoBean items). */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof GroupInfoBean)
				names.add(((GroupInfoBean) adapter.getItem(i)).getName());
		return names;
	}
}
