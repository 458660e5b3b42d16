package com.brabedex.wemedia.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.view.HomeListView;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.search.views.ArticleSearchActivity;
import com.brabedex.wemedia.search.views.GroupSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Q1, Q2: searching articles from the home screen and groups from the groups tab. */
@RunWith(HostRunner.class)
@Config(application = LoggedInApp.class)
public class SearchTest {

	/** The search screen's result list is on the event bus while shown, and off it once the screen is closed. */
	@Test
	public void closedSearchLeavesTheEventBus() throws Exception {
		Host.returningUser();
		ActivityController<ArticleSearchActivity> screen = Robolectric.buildActivity(ArticleSearchActivity.class, new Intent()).setup();
		View results = screen.get().findViewById(R.id.tv_search_result);
		Field listeners = EventBus.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertTrue(((List<?>) listeners.get(EventBus.getInstance())).contains(results));
		screen.pause().stop().destroy();
		assertFalse(((List<?>) listeners.get(EventBus.getInstance())).contains(results));
	}

	@Test
	public void searchArticles() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainHomeTabActivity));
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		Host.withText(home.getWindow().getDecorView(), "搜索").performClick();
		ArticleSearchActivity search = (ArticleSearchActivity) GroupsTest.next();

		// the popular keywords, most searched first, as tags
		List<Map<String, Object>> keywords = new ArrayList<Map<String, Object>>(StubServer.table("keywords"));
		Collections.sort(keywords, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Integer.parseInt((String) b.get("times")) - Integer.parseInt((String) a.get("times"));
			}
		});
		GridView tags = (GridView) search.findViewById(R.id.keyword_result);
		assertTrue(Host.until(() -> tags.getAdapter().getCount() == keywords.size()));
		Host.run(100);
		assertEquals(keywords.get(0).get("keyword"), ((TextView) tags.getChildAt(0).findViewById(R.id.title)).getText().toString());

		// a keyword with more than a page of posts: the first page goes to the server (as a POST),
		// the rest comes when the list is scrolled to its end
		// (after a word with a short result, which marks the list full)
		EditText input = (EditText) search.findViewById(R.id.search_input);
		ListView results = (ListView) search.findViewById(R.id.tv_search_result);
		// a word with a space reaches the server whole
		input.setText("冷 饮");
		assertTrue(Host.until(() -> StubServer.lastRequest("search/search_articles") != null
				&& "冷 饮".equals(((Map<?, ?>) StubServer.lastRequest("search/search_articles").get("query")).get("keyword"))));
		input.setText("冷饮");
		assertTrue(Host.until(() -> titles(results).equals(matching("冷饮"))));
		input.setText("的");
		List<String> many = matching("的");
		assertTrue(many.size() > 10);
		assertTrue(Host.until(() -> titles(results).equals(many.subList(0, 10))));
		assertEquals("POST", StubServer.lastRequest("search/search_articles").get("method"));
		// the end of the list shown (frames drawn as the device does), a finger scrolls on and holds
		Host.frames(search, 100);
		results.setSelection(results.getCount() - 1);
		Host.frames(search, 100);
		GroupsTest.scrollAndHold(results);
		assertTrue(Host.until(() -> titles(results).size() == many.size()));
		GroupsTest.release(results);
		assertEquals(many, titles(results));

		// a result opens the reader
		results.setSelection(0);
		Host.frames(search, 100);
		int position = results.getHeaderViewsCount();
		results.performItemClick(results.getChildAt(position - results.getFirstVisiblePosition()), position, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.brabedex.wemedia.activity.ReaderActivity", open.getComponent().getClassName());

		// cleared, the tags are back; a tag searches for it
		search.findViewById(R.id.iv_clear_search).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_art_key_hint).getVisibility());
		String tag = (String) keywords.get(0).get("keyword");
		input.requestFocus();
		shadowOf(search).setCurrentFocus(input);
		tags.performItemClick(tags.getChildAt(0), 0, 0);
		List<String> expected = matching(tag);
		assertTrue(expected + " " + titles(results), Host.until(() -> titles(results).equals(expected)));

		// nothing found
		input.setText("没有这个词");
		assertTrue(Host.until(() -> "好忧伤，毛都没找不到".equals(((TextView) search.findViewById(R.id.tv_search_message)).getText().toString().trim())));
	}

	@Test
	public void searchGroups() throws Exception {
		List<Object> saved = new ArrayList<Object>((List<Object>) GroupPageTest.user().get("groups"));
		try {
			Activity hub = GroupsTest.openHub();
			Host.withText(hub.getWindow().getDecorView(), "搜索").performClick();
			GroupSearchActivity search = (GroupSearchActivity) GroupsTest.next();

			// popular groups, most members first, as tags; a tag opens its group
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>(StubServer.table("groups"));
			Collections.sort(groups, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return GroupPageTest.members((String) b.get("community_id")) - GroupPageTest.members((String) a.get("community_id"));
				}
			});
			List<String> popular = new ArrayList<String>();
			for (Map<String, Object> group : groups.subList(0, Math.min(10, groups.size())))
				popular.add((String) group.get("name"));
			ViewGroup tags = (ViewGroup) search.findViewById(R.id.activity_group_vg);
			assertTrue(Host.until(() -> Host.texts(tags).equals(popular)));
			tags.getChildAt(0).performClick();
			Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(GroupSingleActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(popular.get(0), ((GroupInfoBean) open.getSerializableExtra("group")).getName());

			// a keyword finds the groups whose name or introduction holds it, each with join / leave
			EditText input = (EditText) search.findViewById(R.id.group_search_input);
			input.setText("手办");
			List<String> found = new ArrayList<String>();
			for (Map<String, Object> group : StubServer.table("groups"))
				if (((String) group.get("name")).contains("手办") || ((String) group.get("introduce")).contains("手办"))
					found.add((String) group.get("name"));
			ListView results = (ListView) search.findViewById(R.id.group_search_result);
			assertTrue(Host.until(() -> GroupsTest.names(results).equals(found)));
			assertEquals("POST", StubServer.lastRequest("search/search_communitys").get("method"));
			Host.frames(search, 100);
			// join one (the server knows the user here by the uid the join sends), then leave it again
			String name = found.get(found.size() - 1);
			String id = (String) StubServer.find("groups", "name", name).get("community_id");
			assertTrue(!GroupPageTest.joined(id));
			View row = GroupPageTest.row(results, name);
			row.findViewById(R.id.button_view).performClick();
			assertTrue(Host.until(() -> "加入圈子成功".equals(ShadowToast.getTextOfLatestToast())));
			assertTrue(GroupPageTest.joined(id));
			assertEquals(R.drawable.group_status_joined,
					shadowOf(((ImageView) row.findViewById(R.id.status_icon)).getDrawable()).getCreatedFromResId());

			row.findViewById(R.id.button_view).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(Host.until(() -> "退出圈子成功".equals(ShadowToast.getTextOfLatestToast())));
			assertTrue(!GroupPageTest.joined(id));

			// nothing found
			input.setText("没有这个圈子");
			assertTrue(Host.until(() -> "好忧伤，毛都没找不到".equals(((TextView) search.findViewById(R.id.group_search_message)).getText().toString().trim())));
		} finally {
			GroupPageTest.user().put("groups", saved);
		}
	}

	/** The titles of the posts whose title or text holds the keyword, newest first. */
	static List<String> matching(String keyword) {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : StubServer.table("posts"))
			if (String.valueOf(post.get("title")).contains(keyword) || String.valueOf(post.get("des")).contains(keyword))
				posts.add(post);
		Collections.sort(posts, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int t = Long.compare(Long.parseLong((String) b.get("publish_time")), Long.parseLong((String) a.get("publish_time")));
				return t != 0 ? t : Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id")));
			}
		});
		List<String> titles = new ArrayList<String>();
		for (Map<String, Object> post : posts)
			titles.add(post.get("title") == null ? "" : (String) post.get("title"));
		return titles;
	}

	/** The titles of the result rows (the adapter's beans). */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		HomeTopListAdapter adapter = ((HomeListView) list).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(adapter.getBean(i).getTitle() == null ? "" : adapter.getBean(i).getTitle());
		return titles;
	}
}
