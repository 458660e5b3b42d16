/*
 * Tests the square tab against StubServer tables. The grid's titles must match the "square" table
 * in order and be written to the square cache file. The first five entries must each start a known
 * screen, and a freshly created square screen must fill from that cache. The ranking and
 * recommended-app screens are opened through Square.open; their order, taps and paging are checked
 * against counts computed from the tables by posts and members. rows, row, scrollTo and tap read
 * and drive ListView children, so they only see rows currently laid out.
 */
package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.MainTabSquareActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.activity.RecommendAppActivity;
import com.brabedex.wemedia.adapter.RecommendAdapter;
import com.brabedex.wemedia.activity.SelectDateActivity;
import com.brabedex.wemedia.activity.ShakeActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.square.views.RankingActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** SQ1: the square tab's feature grid (from the server, cached) and the screens its entries open. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class SquareTest {

	@Test
	public void squareGridOpensFeatures() throws Exception {
		MainTabSquareActivity square = Square.tab();
		GridView grid = (GridView) square.findViewById(R.id.square_pager);

		List<String> titles = new ArrayList<String>();
		// Expected titles come straight from the table in table order, so the grid must keep that
		// order.
		for (Map<String, Object> entry : StubServer.table("square"))
			titles.add((String) entry.get("title"));
		assertTrue(Host.until(() -> grid.getChildCount() == titles.size()));
		assertEquals(titles, Host.texts(grid));
		// The cached array must match in length, and index 4 is spot-checked so content is
		// compared as well as length.
		JSONArray cached = CacheFileUtil.readJsonArray(CacheFiles.getSquareFile());
		assertEquals(titles.size(), cached.length());
		assertEquals(titles.get(4), cached.getJSONObject(4).getString("title"));

		// each entry opens its feature by its model
		Class<?>[] screens = { ShakeActivity.class, SelectDateActivity.class, GrooveActivity.class,
				RecommendAppActivity.class, RankingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Each click only records an intent; getNextStartedActivity pops it, so each pass sees
			// its own entry's intent.
			grid.performItemClick(grid.getChildAt(i), i, 0);
			Intent next = shadowOf(square).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}

		// offline: a new square screen shows the cached entries before any answer
		MainTabSquareActivity again = Robolectric.buildActivity(MainTabSquareActivity.class, new Intent()).create().get();
		GridView cachedGrid = (GridView) again.findViewById(R.id.square_pager);
		assertEquals(titles.size(), cachedGrid.getAdapter().getCount());
	}

	@Test
	public void rankings() throws Exception {
		// Entry 4 is the ranking screen, as the screens array above shows.
		RankingActivity ranking = (RankingActivity) Square.open(4);
		// the window gains focus, as on the device once the screen is shown (Host.launch doesn't)
		ranking.onWindowFocusChanged(true);

		// popular topics: the topic with the most posts first; a tap opens it
		ListView topics = (ListView) ranking.findViewById(R.id.ranking_topic_list);
		// Topics are the posts with object_type "5"; the list must hold one row for each plus the
		// pull header.
		List<Map<String, Object>> topicPosts = StubServer.table("posts").stream()
				.filter(p -> "5".equals(p.get("object_type"))).collect(java.util.stream.Collectors.toList());
		// the pull header and the topics
		assertTrue(Host.until(() -> topics.getAdapter().getCount() == 1 + topicPosts.size() && rows(topics, R.id.tv_ugc_praise).size() > 0));
		// The strict comparison keeps the earlier topic on a tie, so the expected first row is the
		// first topic with the most posts.
		Map<String, Object> top = topicPosts.get(0);
		for (Map<String, Object> topic : topicPosts)
			if (posts(topic) > posts(top))
				top = topic;
		// rows skips the header because it has no tv_ugc_praise text, so index 0 is the first
		// topic.
		assertEquals(top.get("title"), rows(topics, R.id.tv_ugc_praise).get(0));
		// Position 1, since position 0 is the pull header.
		topics.performItemClick(topics.getChildAt(1), 1, 0);
		Intent open = shadowOf(ranking).getNextStartedActivity();
		assertEquals(UGCTopicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(top.get("id"), ((HomeTopBean) open.getSerializableExtra("data")).getId());

		// popular groups: most members first; a tap opens the group
		ranking.findViewById(R.id.ranking_tab_group).performClick();
		// Half a second lets the tab switch and its load begin before the group list is read.
		Host.run(500);
		ListView groups = (ListView) ranking.findViewById(R.id.ranking_group_list);
		assertTrue(Host.until(() -> groups.getAdapter().getCount() == 1 + StubServer.table("groups").size() && rows(groups, R.id.group_name).size() > 0));
		// Starting from null lets the first group win the first comparison; later ties keep the
		// earlier group.
		Map<String, Object> biggest = null;
		for (Map<String, Object> group : StubServer.table("groups"))
			if (biggest == null || members(group) > members(biggest))
				biggest = group;
		assertEquals(biggest.get("name"), rows(groups, R.id.group_name).get(0));
		// row counts only rows holding a group_name view, so index 0 skips the header.
		row(groups, R.id.group_name, 0).performClick();
		open = shadowOf(ranking).getNextStartedActivity();
		assertEquals(GroupSingleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(biggest.get("community_id"), ((GroupInfoBean) open.getSerializableExtra("group")).getId());

		// popular users: most fans first (the signed-in user 10001 here); another user's card opens their page
		ranking.findViewById(R.id.ranking_tab_user).performClick();
		Host.run(500);
		ListView users = (ListView) ranking.findViewById(R.id.ranking_user_list);
		// At least two named rows are needed, because the second one is tapped below.
		assertTrue(Host.until(() -> users.getAdapter().getCount() == 1 + StubServer.table("users").size() && rows(users, R.id.nickname).size() > 1));
		assertEquals(StubServer.find("users", "uid", SavedLoginApplication.UID).get("nickname"), rows(users, R.id.nickname).get(0));
		// The user's own card opens PersonalDynamicActivity; another user's card opens
		// PersonalOtherDynamicActivity carrying that user's card.
		row(users, R.id.nickname, 0).performClick();
		assertEquals(PersonalDynamicActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		String second = rows(users, R.id.nickname).get(1);
		row(users, R.id.nickname, 1).performClick();
		open = shadowOf(ranking).getNextStartedActivity();
		assertEquals(PersonalOtherDynamicActivity.class.getName(), open.getComponent().getClassName());
		// The nickname read from the row is mapped back to a uid through the users table, so
		// nicknames must be unique there.
		assertEquals(StubServer.find("users", "nickname", second).get("uid"), ((PersonalCardInfo) open.getSerializableExtra("data")).getUid());
	}

	@Test
	public void recommendedApps() throws Exception {
		// Entry 3 is the recommended-apps screen.
		RecommendAppActivity apps = (RecommendAppActivity) Square.open(3);
		ListView list = (ListView) apps.findViewById(R.id.recommend_apps_list);
		RecommendAdapter adapter = (RecommendAdapter) list.getAdapter();
		List<Map<String, Object>> stored = StubServer.table("apps");
		// The first page holds 20 apps.
		assertTrue(Host.until(() -> adapter.getCount() == 20 && rows(list, R.id.recommend_titletext).size() > 0));
		assertEquals(stored.get(0).get("apk_title"), rows(list, R.id.recommend_titletext).get(0));

		// the finger scrolls to the list's end, and the next page comes
		assertTrue(Host.until(() -> {
			// Drags upward from 80% to 20% of the height and repeats until the adapter holds every
			// stored app.
			Host.drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, list.getWidth() / 2f, list.getHeight() * 0.2f);
			// Frames let the fling and the page's answer run before the count is read.
			Host.frames(apps, 200);
			return adapter.getCount() == stored.size();
		}));
		// The last request for the list must be for page 2.
		assertEquals("2", ShakeTest.param(StubServer.lastRequest("apk/get_recommend_apk_list"), "page"));
		// Index 20 is the first app of the second page.
		assertEquals(stored.get(20).get("apk_title"), adapter.getRecommend(20).getTitle());

		// an app without an apk address: the download is counted, then refused
		Map<String, Object> gone = StubServer.find("apps", "down_url", "");
		// The app's table index plus one, for the header, gives its list position.
		int index = stored.indexOf(gone);
		// download_times is held as a string in the table's map, which is re-read below to see the
		// server's increment.
		long goneDownloads = Long.parseLong((String) gone.get("download_times"));
		// the pull header comes first
		tap(list, scrollTo(apps, list, 1 + index));
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// The count is polled because the server's update can arrive after the toast.
		assertTrue(Host.until(() -> String.valueOf(goneDownloads + 1).equals(gone.get("download_times"))));

		// a tap counts the download on the server and, once confirmed, opens the apk's address
		Map<String, Object> app = stored.get(0);
		long downloads = Long.parseLong((String) app.get("download_times"));
		// Position 1 is the first app after the header; scrollTo drags back up, since the list was
		// scrolled down above.
		tap(list, scrollTo(apps, list, 1));
		assertTrue(Host.until(() -> String.valueOf(downloads + 1).equals(app.get("download_times"))));
		// The prompt appears only after the server has confirmed the count.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("是否下载" + app.get("apk_title"), ((TextView) prompt.findViewById(R.id.title)).getText().toString());
		prompt.findViewById(R.id.download).performClick();
		// Gives the dialog time to close before isShowing is checked.
		Host.later(100);
		assertTrue(!prompt.isShowing());
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.get("down_url"), view.getDataString());
		// the address serves the app's apk
		java.io.InputStream in = new java.net.URL(view.getDataString()).openStream();
		byte[] apk = in.readAllBytes();
		in.close();
		assertTrue(java.util.Arrays.equals(StubServer.file("apk/app1.apk"), apk));
	}

	/**
	 * Counts the posts whose topic_id equals the topic's id, scanning the whole posts table on
	 * every call; equals needs both values to have the same type.
	 */
	static int posts(Map<String, Object> topic) {
		int n = 0;
		for (Map<String, Object> post : StubServer.table("posts"))
			if (topic.get("id").equals(post.get("topic_id")))
				n++;
		return n;
	}

	@SuppressWarnings("unchecked")
	static int members(Map<String, Object> group) {
		int n = 0;
		for (Map<String, Object> user : StubServer.table("users"))
			if (((List<Object>) user.get("groups")).contains(group.get("community_id")))
				n++;
		return n;
	}

	/** The row at the list's position, the finger scrolling the list towards it until it shows. */
	private static View scrollTo(Activity screen, ListView list, int position) {
		assertTrue(Host.until(() -> {
			// back means the target lies above the first visible row. The drag then goes down (30%
			// to 50%) to scroll back, otherwise up (50% to 30%).
			boolean back = position < list.getFirstVisiblePosition();
			if (!back && position <= list.getLastVisiblePosition())
				return true;
			Host.drag(list, list.getWidth() / 2f, list.getHeight() * (back ? 0.3f : 0.5f), list.getWidth() / 2f, list.getHeight() * (back ? 0.5f : 0.3f));
			// the fling runs out before the next look
			Host.frames(screen, 800);
			return false;
		}));
		// Children are numbered from the first visible position; for example, position 12 with
		// first visible 10 is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger's tap on the list's row. */
	private static void tap(ListView list, View row) {
		// The row's centre, in the list's own coordinates since the row is a child of the list.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		// A drag whose start and end are the same point acts as a tap.
		Host.drag(list, x, y, x, y);
		// the list shows the row pressed a moment, then clicks it
		Host.later(100);
	}

	/** The texts of the rows' views with the given id, in order. */
	static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		// Only laid-out children are read, so off-screen rows are missing. Rows whose view is
		// absent or has empty text, such as the header, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(id);
			if (text != null && text.getText().length() > 0)
				out.add(text.getText().toString());
		}
		return out;
	}

	/** The row at index among the rows holding a view with the given id. */
	static View row(ListView list, int id, int index) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(id) != null && n++ == index)
				return list.getChildAt(i);
		return null;
	}
}
