package com.brabedex.wemedia.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupMembersActivity;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostContacts;
import com.brabedex.wemedia.host.NewProcessApplication;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.Tencent;

import server.StubServer;

/** G3-G8, G10, G11: a group's page, joining and leaving, my groups, members and profiles, inviting friends, posting into the group. */
@RunWith(HostRunner.class)
@Config(application = LoggedInApp.class)
public class GroupPageTest {

	/** A group that user 10001 has not joined, with more than one page of posts. */
	private static final String GROUP = "吃货联盟";

	@Test
	public void groupFeed() throws Exception {
		GroupSingleActivity page = openGroup(GROUP);
		Map<String, Object> group = StubServer.find("groups", "name", GROUP);
		String master = (String) StubServer.find("users", "uid", (String) group.get("master_uid")).get("nickname");
		assertEquals(GROUP, GroupsTest.text(page, R.id.group_single_name_text));
		assertEquals(group.get("introduce"), GroupsTest.text(page, R.id.group_single_info_intro_text));
		assertEquals(master, GroupsTest.text(page, R.id.group_single_master_name_text));
		assertEquals(members((String) group.get("community_id")) + "人", GroupsTest.text(page, R.id.group_member_count_text));

		List<String> posts = postTitles((String) group.get("community_id"));
		ListView list = (ListView) page.findViewById(R.id.group_single_listview);
		assertTrue(Host.until(() -> titles(list).equals(posts.subList(0, 10))));

		// the next page comes when the list is scrolled to its end
		for (int i = 0; i < 10 && titles(list).size() < posts.size(); i++) {
			list.setSelection(list.getCount() - 1);
			Host.drag(list, 100, 600, 100, 100);
			Host.run(200);
		}
		assertEquals(posts, titles(list));
		assertEquals(postIds((String) group.get("community_id")).get(9),
				((Map<String, String>) StubServer.lastRequest("community/content/index").get("params")).get("last"));

		// a row opens as in the home feed: an article opens the reader
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.brabedex.wemedia.activity.ReaderActivity", open.getComponent().getClassName());
		assertEquals(postIds((String) group.get("community_id")).get(0), open.getStringExtra("article_id"));
	}

	/** The user's groups on the server, put back after each test (the server outlives the tests of this JVM). */
	private List<Object> savedGroups;

	@Before
	public void saveGroups() {
		savedGroups = new ArrayList<Object>((List<Object>) user().get("groups"));
	}

	@After
	public void restoreGroups() {
		user().put("groups", savedGroups);
	}

	static Map<String, Object> user() {
		return StubServer.find("users", "uid", SavedLoginApplication.UID);
	}

	@Test
	public void joinGroup() throws Exception {
		GroupSingleActivity page = openGroup(GROUP);
		Activity hub = GroupsTest.hub;
		String id = (String) StubServer.find("groups", "name", GROUP).get("community_id");
		ImageView join = (ImageView) page.findViewById(R.id.group_single_btn_join);
		join.performClick();
		assertTrue(Host.until(() -> "加入圈子成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(joined(id));
		assertEquals(R.drawable.manage_icon_group_exit, shadowOf(join.getDrawable()).getCreatedFromResId());
		assertTrue(GroupManager.getInstance().isJoined(id));

		// back on the groups tab, my groups show it
		page.onBackPressed();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(GroupsTest.main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(GroupsTest.main);
		assertTrue(Host.withText(hub.findViewById(R.id.my_circle_container), GROUP) != null);
	}

	/** Opened again without a group, the page falls back to the group it showed last: its posts list and joining works. */
	@Test
	public void reopenedWithoutGroup() throws Exception {
		GroupSingleActivity first = openGroup(GROUP);
		// the banner's dots are drawn (a LinearLayout without background skips onDraw otherwise)
		assertFalse(GroupsTest.hub.findViewById(R.id.group_main_bannerpager_indicators).willNotDraw());
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(first);
		String id = (String) StubServer.find("groups", "name", GROUP).get("community_id");
		GroupSingleActivity page = Host.launch(GroupSingleActivity.class, new Intent());
		ListView list = (ListView) page.findViewById(R.id.group_single_listview);
		assertTrue(Host.until(() -> titles(list).equals(postTitles(id).subList(0, 10))));
		page.findViewById(R.id.group_single_btn_join).performClick();
		assertTrue(Host.until(() -> "加入圈子成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(joined(id));
	}

	@Test
	public void joinRefused() throws Exception {
		// the server refuses (the user joined on another device meanwhile): its message is shown
		GroupSingleActivity page = openGroup("兄弟连");
		String id = (String) StubServer.find("groups", "name", "兄弟连").get("community_id");
		List<Object> groups = new ArrayList<Object>((List<Object>) user().get("groups"));
		groups.add(id);
		user().put("groups", groups);
		page.findViewById(R.id.group_single_btn_join).performClick();
		assertTrue(Host.until(() -> "已经加入该圈子".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!GroupManager.getInstance().isJoined(id));
	}

	@Test
	@Config(application = NewProcessApplication.class)
	public void loggedOut() throws Exception {
		// logged out, the join button opens the login page and asks nothing of the server
		GroupSingleActivity page = openGroup(GROUP);
		int before = StubServer.requests("to_community").size();
		page.findViewById(R.id.group_single_btn_join).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalCenterLoginActivity.class.getName(), open.getComponent().getClassName());
		Host.run(300);
		assertEquals(before, StubServer.requests("to_community").size());

		// G9: so does "创建" on the groups tab
		Host.withText(GroupsTest.hub.getWindow().getDecorView(), "创建").performClick();
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalCenterLoginActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void myGroupsAndLeave() throws Exception {
		// G6: "更多" beside my groups lists the groups the user joined
		Activity hub = GroupsTest.openHub();
		hub.findViewById(R.id.group_main_more_title_text).performClick();
		Activity more = GroupsTest.next();
		ListView list = (ListView) more.findViewById(R.id.group_listview_all);
		List<String> mine = new ArrayList<String>();
		for (Object id : (List<Object>) user().get("groups"))
			mine.add((String) StubServer.find("groups", "community_id", id.toString()).get("name"));
		assertTrue(Host.until(() -> GroupsTest.names(list).equals(mine)));

		// G5: leave the first after the confirm dialog; "取消" leaves it as it was
		String name = mine.get(0);
		String id = (String) StubServer.find("groups", "name", name).get("community_id");
		Host.run(100);
		View row = row(list, name);
		row.findViewById(R.id.button_view).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出圈子?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.run(300);
		assertTrue(joined(id));
		row.findViewById(R.id.button_view).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> "退出圈子成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!joined(id));
		assertTrue(!GroupManager.getInstance().isJoined(id));
		assertTrue(!GroupsTest.names(list).contains(name));

		// a refused leave (the user left elsewhere meanwhile) says so and keeps the row joined
		String other = mine.get(1);
		String otherId = (String) StubServer.find("groups", "name", other).get("community_id");
		row(list, other).findViewById(R.id.button_view).performClick();
		List<Object> groups = new ArrayList<Object>((List<Object>) user().get("groups"));
		groups.remove(otherId);
		user().put("groups", groups);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> "退出圈子失败".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(GroupManager.getInstance().isJoined(otherId));
	}

	@Test
	public void membersAndProfiles() throws Exception {
		GroupSingleActivity page = openGroup("宅男基地");
		Map<String, Object> group = StubServer.find("groups", "name", "宅男基地");
		String id = (String) group.get("community_id");

		// G8: the owner's name opens the owner's page
		page.findViewById(R.id.group_single_master_name_text).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalOtherDynamicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(group.get("master_uid"), open.getStringExtra("uid"));

		// G7: the member count opens the members
		page.findViewById(R.id.group_member_count_text).performClick();
		GroupMembersActivity members = (GroupMembersActivity) GroupsTest.next();
		List<String> expected = new ArrayList<String>();
		for (Map<String, Object> user : StubServer.table("users"))
			if (((List<Object>) user.get("groups")).contains(id))
				expected.add((String) user.get("nickname"));
		ListView list = (ListView) members.findViewById(R.id.group_member_list);
		assertTrue(Host.until(() -> nicknames(list).equals(expected)));

		// G8: a member opens their page; the user's own card opens the user's own page
		card(list, (String) user().get("nickname")).performClick();
		assertEquals(PersonalDynamicActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		String someone = null;
		for (Map<String, Object> user : StubServer.table("users"))
			if (((List<Object>) user.get("groups")).contains(id) && !SavedLoginApplication.UID.equals(user.get("uid")))
				someone = (String) user.get("nickname");
		String other = someone;
		card(list, other).performClick();
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalOtherDynamicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(StubServer.find("users", "nickname", other).get("uid"), open.getStringExtra("uid"));

		// Q3: the search field finds members by name; a name that is no member's says so; cleared, all are back
		EditText field = (EditText) list.findViewById(R.id.editText);
		String part = other.substring(0, 1);
		field.setText(part);
		assertTrue(Host.until(() -> nicknames(list).equals(Collections.singletonList(other))));
		assertEquals(id, ((Map<String, String>) StubServer.lastRequest("search/search_users").get("params")).get("community_id"));
		field.setText("路人");
		assertTrue(Host.until(() -> list.getAdapter().getCount() > 0 && Host.texts(list).contains("好忧伤，毛都没找不到")));
		field.setText("");
		assertEquals(expected, nicknames(list));
	}

	static List<String> nicknames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof PersonalCardInfo)
				names.add(((PersonalCardInfo) list.getAdapter().getItem(i)).getNickname());
		return names;
	}

	/** The card of the member of that name, scrolled into view. */
	static View card(ListView list, String nickname) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof PersonalCardInfo && nickname.equals(((PersonalCardInfo) item).getNickname())) {
				list.setSelection(i);
				Host.frames((Activity) list.getContext(), 100);
				return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.calcu_card_container);
			}
		}
		throw new AssertionError("no card " + nickname);
	}

	/** The row of a list for the group of that name, scrolled into view. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof GroupInfoBean && name.equals(((GroupInfoBean) item).getName())) {
				// some of the app's lists hand out the adapter without their header rows
				int position = list.getAdapter() instanceof HeaderViewListAdapter ? i : i + list.getHeaderViewsCount();
				list.setSelection(position);
				Host.frames((Activity) list.getContext(), 100);
				return list.getChildAt(position - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void postInGroup() throws Exception {
		String name = "宅男基地";
		String id = (String) StubServer.find("groups", "name", name).get("community_id");
		assertTrue(joined(id));
		GroupSingleActivity page = openGroup(name);
		// in a joined group the button opens the composer with the group chosen
		page.findViewById(R.id.group_single_btn_join).performClick();
		NewUGCMainActivity composer = (NewUGCMainActivity) GroupsTest.next();
		assertEquals(name, GroupsTest.text(composer, R.id.group_title));
		EditText title = (EditText) composer.findViewById(R.id.ugc_activity_title);
		title.setText("新入手的模型");
		EditText text = (EditText) composer.findViewById(R.id.ugc_activity_text);
		text.requestFocus();
		shadowOf(composer).setCurrentFocus(text);
		text.setText("周末终于拼好了，来晒一下成品");
		composer.findViewById(R.id.ugc_upload_btn_text).performClick();
		assertTrue(Host.until(() -> composer.isFinishing()));
		Map<String, Object> post = StubServer.find("posts", "title", "新入手的模型");
		try {
			assertEquals(id, post.get("community_id"));
			assertEquals(SavedLoginApplication.UID, post.get("uid"));
			// the post leads the group's feed
			GroupSingleActivity again = openGroup(name);
			ListView list = (ListView) again.findViewById(R.id.group_single_listview);
			assertTrue(Host.until(() -> titles(list).size() > 0 && "新入手的模型".equals(titles(list).get(0))));
		} finally {
			StubServer.table("posts").remove(post);
		}
	}

	@Test
	public void inviteFriends() throws Exception {
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		// the user signed in with Weibo once: the token its sign-in stand-in hands out is kept
		RuntimeEnvironment.getApplication().getSharedPreferences("com_weibo_sdk_android", 0).edit()
				.putString("uid", "1900000001").putString("access_token", "weibo-token-1900000001")
				.putLong("expires_in", System.currentTimeMillis() + 86400000L).commit();
		String name = "宅男基地";
		String id = (String) StubServer.find("groups", "name", name).get("community_id");
		GroupSingleActivity page = openGroup(name);

		// phone contacts: none picked is refused; two picked get an SMS with a new invitation code
		View popup = invitePopup(page);
		popup.findViewById(R.id.invite_from_phone_contacts).performClick();
		Activity contacts = GroupsTest.next();
		ListView list = (ListView) contacts.findViewById(R.id.phone_contact_list);
		Host.frames(contacts, 100);
		assertEquals(HostContacts.ROWS.length, list.getChildCount());
		View send = Host.withText(contacts.getWindow().getDecorView(), "发送");
		send.performClick();
		assertEquals("您还未选中好友", ShadowToast.getTextOfLatestToast());
		list.getChildAt(0).performClick();
		list.getChildAt(2).performClick();
		send.performClick();
		assertTrue(Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:;" + HostContacts.ROWS[0][2] + ";" + HostContacts.ROWS[2][2], sms.getData().toString());
		Map<String, Object> invitation = newestInvitation();
		assertEquals(id, invitation.get("community_id"));
		assertEquals(SavedLoginApplication.UID, invitation.get("uid"));
		assertTrue(sms.getStringExtra("sms_body").contains((String) invitation.get("code")));
		assertTrue(sms.getStringExtra("sms_body").contains(name));

		// QQ and QZone get the code through the QQ stand-in
		int qq = Tencent.qqShares.size();
		invitePopup(page).findViewById(R.id.invite_from_qq).performClick();
		assertTrue(Host.until(() -> Tencent.qqShares.size() == qq + 1));
		assertTrue(Tencent.qqShares.get(qq).getString("summary").contains((String) newestInvitation().get("code")));
		int qzone = Tencent.qzoneShares.size();
		invitePopup(page).findViewById(R.id.invite_from_qzone).performClick();
		assertTrue(Host.until(() -> Tencent.qzoneShares.size() == qzone + 1));
		assertTrue(Tencent.qzoneShares.get(qzone).getString("summary").contains((String) newestInvitation().get("code")));

		// WeChat to a friend and to the moments
		int wx = WXApiImpl.sentRequests.size();
		invitePopup(page).findViewById(R.id.invite_from_weixin).performClick();
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() == wx + 1));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(wx);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertTrue(((WXTextObject) chat.message.mediaObject).text.contains((String) newestInvitation().get("code")));
		invitePopup(page).findViewById(R.id.invite_from_weixin_pengyouquan).performClick();
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() == wx + 2));
		SendMessageToWX.Req moments = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(wx + 1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		assertTrue(((WXTextObject) moments.message.mediaObject).text.contains((String) newestInvitation().get("code")));

		// Weibo: the people the user follows there; the picked ones are mentioned in a status with the code
		invitePopup(page).findViewById(R.id.invite_from_weibo_contacts).performClick();
		Activity weibo = GroupsTest.next();
		ListView friends = (ListView) weibo.findViewById(R.id.listView);
		List<String> following = new ArrayList<String>();
		for (Map<String, Object> friendship : StubServer.table("weibo_friendships"))
			if ("1900000001".equals(friendship.get("uid")))
				following.add((String) StubServer.find("weibo_accounts", "id", (String) friendship.get("friend_uid")).get("name"));
		assertTrue(Host.until(() -> Host.texts(friends).containsAll(following)));
		View invite = Host.withText(weibo.getWindow().getDecorView(), "邀请");
		invite.performClick();
		assertEquals("您还未选中好友", ShadowToast.getTextOfLatestToast());
		String picked = following.get(following.size() - 1);
		for (int i = 0; i < friends.getChildCount(); i++)
			if (Host.withText(friends.getChildAt(i), picked) != null)
				friends.getChildAt(i).performClick();
		int statuses = StubServer.table("weibo_statuses").size();
		invite.performClick();
		assertTrue(Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.invite_hint) != null));
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String code = (String) newestInvitation().get("code");
		assertTrue(((TextView) sheet.findViewById(R.id.invite_hint)).getText().toString().contains(code));
		Host.withText(sheet, "发送邀请").performClick();
		assertTrue(Host.until(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(statuses + 1, StubServer.table("weibo_statuses").size());
		String status = (String) StubServer.table("weibo_statuses").get(statuses).get("text");
		assertTrue(status, status.startsWith("@" + picked + " ") && status.contains(code));
	}

	/** "邀请好友" on the group page: the sheet of invite targets. */
	static View invitePopup(Activity page) {
		Host.withText(page.getWindow().getDecorView(), "邀请好友").performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	static Map<String, Object> newestInvitation() {
		List<Map<String, Object>> invitations = StubServer.table("invitations");
		return invitations.get(invitations.size() - 1);
	}

	static boolean joined(String groupId) {
		return ((List<Object>) user().get("groups")).contains(groupId);
	}

	/** The group page, opened from its category's grid on the groups tab. */
	static GroupSingleActivity openGroup(String name) throws Exception {
		// the tab shows what it cached first; the server's answer replaces it
		int asked = StubServer.requests("community/index/top_info").size();
		Activity hub = GroupsTest.openHub();
		assertTrue(Host.until(() -> StubServer.requests("community/index/top_info").size() > asked));
		Host.run(300);
		View[] item = new View[1];
		assertTrue("no " + name + " on the groups tab", Host.until(() -> {
			Host.frames(hub, 16);
			item[0] = gridItem(hub, name);
			return item[0] != null;
		}));
		item[0].performClick();
		return (GroupSingleActivity) GroupsTest.next();
	}

	/** The item of the category grids that shows the name. */
	static View gridItem(Activity hub, String name) {
		int[] grids = { R.id.group_main_section0_grid, R.id.group_main_section1_grid, R.id.group_main_section2_grid,
				R.id.group_main_section3_grid, R.id.group_main_section4_grid, R.id.group_main_section5_grid };
		for (int id : grids) {
			GridView grid = (GridView) hub.findViewById(id);
			for (int i = 0; i < grid.getChildCount(); i++)
				if (Host.withText(grid.getChildAt(i), name) != null)
					return grid.getChildAt(i);
		}
		return null;
	}

	static int members(String groupId) {
		int n = 0;
		for (Map<String, Object> user : StubServer.table("users"))
			if (((List<Object>) user.get("groups")).contains(groupId))
				n++;
		return n;
	}

	/** The group's posts (not those in a topic), newest first. */
	static List<Map<String, Object>> groupPosts(String groupId) {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : StubServer.table("posts"))
			if (groupId.equals(post.get("community_id")) && post.get("topic_id") == null)
				posts.add(post);
		Collections.sort(posts, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int t = Long.compare(Long.parseLong((String) b.get("publish_time")), Long.parseLong((String) a.get("publish_time")));
				return t != 0 ? t : Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id")));
			}
		});
		return posts;
	}

	static List<String> postTitles(String groupId) {
		List<String> titles = new ArrayList<String>();
		for (Map<String, Object> post : groupPosts(groupId))
			titles.add((String) post.get("title"));
		return titles;
	}

	static List<String> postIds(String groupId) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> post : groupPosts(groupId))
			ids.add((String) post.get("id"));
		return ids;
	}

	/** The titles of the feed's rows (its adapter's items). */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof HomeTopBean)
				titles.add(((HomeTopBean) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}
}
