package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostContacts;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.personalCenter.beans.PersonalDynamicBean;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalBindAccountActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalInvitePhoneContactActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalInviteWeiboContactActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherInfoActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalPointsActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalValidateInviteActivity;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** P10: my activity feed; P11: another user's page and groups; P14: my points; P15: redeem an invitation code; P16: invite friends; P9: bind Weibo. User 10001 is logged in from an earlier run. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginNewProcessApplication.class)
public class PersonalCentreTest {

	/** The items of a list, without its header and footer rows. */
	private static List<Object> items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			items.add(adapter.getItem(i));
		return items;
	}

	private static List<String> opTypes(ListView list) {
		List<String> ops = new ArrayList<String>();
		for (Object item : items(list))
			ops.add(((PersonalDynamicBean) item).getOp_type());
		return ops;
	}

	private static int countOf(String table, String uid) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (uid.equals(row.get("uid")))
				n++;
		return n;
	}

	/** The row of the list that shows the text. */
	private static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (Host.withText(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		return null;
	}

	@Test
	public void myActivityFeed() throws Exception {
		// a new post of mine in 兄弟连, a group of the 基 category (type 6)
		Map<String, Object> post = new java.util.LinkedHashMap<String, Object>(StubServer.find("posts", "id", "1005"));
		post.put("id", "1412");
		post.put("community_id", "6");
		post.put("title", "周末基友局");
		post.put("publish_time", String.valueOf(System.currentTimeMillis() / 1000));
		StubServer.table("posts").add(post);
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = PersonalPageTest.me(controller);
		((View) Host.withText(me.getWindow().getDecorView(), "动态").getParent()).performClick();
		PersonalDynamicActivity feed = Screens.focused((PersonalDynamicActivity) Host.follow(me));
		ListView list = (ListView) feed.findViewById(R.id.user_dynamic_list);
		int posts = countOf("posts", PersonalPageTest.ME);
		int comments = countOf("comments", PersonalPageTest.ME);
		// 全部: the first page of my posts and comments
		assertTrue(Host.until(() -> items(list).size() >= Math.min(10, posts + comments)));
		assertTrue(opTypes(list).contains("6"));
		assertTrue(Host.until(() -> Host.withText(rowWith(list, "兄弟连"), "周末基友局") != null));
		int all = items(list).size();

		((View) Host.withText(feed.getWindow().getDecorView(), "我发布的").getParent()).performClick();
		assertTrue(Host.until(() -> items(list).size() >= Math.min(10, posts) && !opTypes(list).contains("1")));
		((View) Host.withText(feed.getWindow().getDecorView(), "我评论的").getParent()).performClick();
		assertTrue(Host.until(() -> items(list).size() == comments && !opTypes(list).contains("6")));
		Map<String, Object> comment = StubServer.find("comments", "uid", PersonalPageTest.ME);
		assertTrue(Host.until(() -> Host.withText(rowWith(list, (String) comment.get("comment_content")), "评论了一篇文章") != null));
		View row = rowWith(list, (String) comment.get("comment_content"));

		// a long press deletes the entry here only
		row.performLongClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> items(list).size() == comments - 1));
		assertEquals(comments, countOf("comments", PersonalPageTest.ME));

		// back on 全部, its page is kept
		((View) Host.withText(feed.getWindow().getDecorView(), "全部").getParent()).performClick();
		assertEquals(all, items(list).size());
	}

	@Test
	public void anotherUsersPageAndGroups() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = PersonalPageTest.me(controller);
		PersonalOtherDynamicActivity other = Screens.fanPage(me, "阿堡");
		View screen = other.getWindow().getDecorView();
		Map<String, Object> user = StubServer.find("users", "uid", "10002");
		ListView list = (ListView) other.findViewById(R.id.dynamic_list);
		int activities = countOf("posts", "10002") + countOf("comments", "10002");
		// the card and the first page of the activity come with the avatar
		assertTrue(Host.until(() -> user.get("nickname").equals(((TextView) other.findViewById(R.id.user_name)).getText().toString())
				&& items(list).size() >= Math.min(10, activities)));
		assertEquals("我喜欢", ((TextView) other.findViewById(R.id.like_text)).getText().toString());
		// the fans as the server counts them, the user's follow among them once
		String fans = "粉丝" + StubServer.table("follows").stream().filter(f -> "10002".equals(f.get("target_uid"))).count();
		assertTrue(Host.until(() -> fans.equals(((TextView) other.findViewById(R.id.fans)).getText().toString())));
		Host.run(300);
		assertEquals(fans, ((TextView) other.findViewById(R.id.fans)).getText().toString());

		Host.withText(screen, "详细资料").performClick();
		PersonalOtherInfoActivity info = Screens.focused((PersonalOtherInfoActivity) Host.follow(other));
		List<String> groups = new ArrayList<String>();
		for (Object id : (List<?>) user.get("groups"))
			groups.add((String) StubServer.find("groups", "community_id", (String) id).get("name"));
		assertTrue(Host.until(() -> Host.texts(info.getWindow().getDecorView()).containsAll(groups)));
		assertTrue(Host.texts(info.getWindow().getDecorView()).contains(user.get("user_signature")));

		// a group opens its page
		Host.withText(info.getWindow().getDecorView(), groups.get(0)).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(GroupSingleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(((List<?>) user.get("groups")).get(0), ((GroupInfoBean) next.getSerializableExtra("group")).getCommunity_id());
	}

	private static int points(String uid, String type) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table("scores"))
			if (uid.equals(row.get("uid")) && (type == null || type.equals(row.get("score_type"))))
				n += Integer.parseInt((String) row.get("score"));
		return n;
	}

	@Test
	public void pointsAndInvitationCode() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = PersonalPageTest.me(controller);
		String uid = PersonalPageTest.ME;
		Host.withText(me.getWindow().getDecorView(), "我的碉分").performClick();
		ActivityController<PersonalPointsActivity> pointsScreen = Screens.follow(me);
		PersonalPointsActivity points = Screens.focused(pointsScreen.get());
		int total = points(uid, null);
		assertTrue(Host.until(() -> String.valueOf(total).equals(text(points, R.id.score_total))));
		assertEquals(String.valueOf(points(uid, "1")), text(points, R.id.score_type_1));
		assertEquals(String.valueOf(points(uid, "2")), text(points, R.id.score_type_2));
		assertEquals(String.valueOf(points(uid, "7")), text(points, R.id.score_type_7));
		pointsScreen.pause().stop();

		Host.withText(me.getWindow().getDecorView(), "兑换邀请码").performClick();
		PersonalValidateInviteActivity redeem = (PersonalValidateInviteActivity) Host.follow(me);
		int requests = StubServer.requests("calibrate_invitation").size();
		Host.withText(redeem.getWindow().getDecorView(), "兑换").performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.requests("calibrate_invitation").size());
		// the server refuses an unknown code and a used one
		((EditText) redeem.findViewById(R.id.invite_code)).setText("NOSUCH99");
		Host.withText(redeem.getWindow().getDecorView(), "兑换").performClick();
		assertTrue(Host.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, Object> used = StubServer.find("invitations", "used_by", "10003");
		((EditText) redeem.findViewById(R.id.invite_code)).setText((String) used.get("code"));
		Host.withText(redeem.getWindow().getDecorView(), "兑换").performClick();
		assertTrue(Host.until(() -> "邀请码已被使用".equals(ShadowToast.getTextOfLatestToast())));

		Map<String, Object> invitation = StubServer.find("invitations", "used_by", "");
		String inviter = (String) invitation.get("uid");
		int inviterPoints = points(inviter, null);
		((EditText) redeem.findViewById(R.id.invite_code)).setText((String) invitation.get("code"));
		Host.withText(redeem.getWindow().getDecorView(), "兑换").performClick();
		assertTrue(Host.until(() -> "兑换碉分成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(uid, invitation.get("used_by"));
		assertTrue(points(uid, null) > total);
		assertTrue(points(inviter, null) > inviterPoints);

		// back on the points page, the redeemed points count
		pointsScreen.restart().resume();
		Screens.focused(points);
		assertTrue(Host.until(() -> String.valueOf(points(uid, null)).equals(text(points, R.id.score_total))));
		assertEquals(String.valueOf(points(uid, "7")), text(points, R.id.score_type_7));
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps 邀请好友 on my page and then the sheet's target. */
	private static void invite(PersonalMainActivity me, int target) {
		Host.withText(me.getWindow().getDecorView(), "邀请好友").performClick();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(target).performClick();
		assertFalse(sheet.isShowing());
	}

	@Test
	public void inviteFriends() throws Exception {
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = PersonalPageTest.me(controller);

		int wx = WXApiImpl.sentRequests.size();
		invite(me, R.id.invite_from_weixin);
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() > wx));
		// my invitation code for the app, as the server keeps it
		String code = null;
		for (Map<String, Object> row : StubServer.table("invitations"))
			if (PersonalPageTest.ME.equals(row.get("uid")) && "0".equals(row.get("community_id")) && "".equals(row.get("used_by")))
				code = (String) row.get("code");
		assertNotNull(code);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(wx);
		assertTrue(((WXTextObject) req.message.mediaObject).text.contains("【" + code + "】"));
		assertEquals(0, req.scene);

		invite(me, R.id.invite_from_weixin_pengyouquan);
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() > wx + 1));
		req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(wx + 1);
		assertEquals(1, req.scene);
		assertTrue(((WXTextObject) req.message.mediaObject).text.contains("【" + code + "】"));

		int qq = Tencent.qqShares.size();
		invite(me, R.id.invite_from_qq);
		assertTrue(Host.until(() -> Tencent.qqShares.size() > qq));
		assertTrue(Tencent.qqShares.get(qq).getString("summary").contains("【" + code + "】"));
		int qzone = Tencent.qzoneShares.size();
		invite(me, R.id.invite_from_qzone);
		assertTrue(Host.until(() -> Tencent.qzoneShares.size() > qzone));
		assertTrue(Tencent.qzoneShares.get(qzone).getString("summary").contains("【" + code + "】"));

		// SMS to contacts picked from the address book
		invite(me, R.id.invite_from_phone_contacts);
		PersonalInvitePhoneContactActivity contacts = (PersonalInvitePhoneContactActivity) Host.follow(me);
		assertTrue(Host.until(() -> Host.texts(contacts.getWindow().getDecorView()).containsAll(Arrays.asList(HostContacts.ROWS[0][1], HostContacts.ROWS[1][1]))));
		Host.withText(contacts.getWindow().getDecorView(), "发送").performClick();
		assertEquals("您还未选中好友", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) contacts.findViewById(R.id.phone_contact_list);
		rowWith(list, HostContacts.ROWS[1][1]).performClick();
		Host.withText(contacts.getWindow().getDecorView(), "发送").performClick();
		String sent = code;
		assertTrue(Host.until(() -> shadowOf(contacts).peekNextStartedActivity() != null));
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:;" + HostContacts.ROWS[1][2], sms.getData().toString());
		assertTrue(sms.getStringExtra("sms_body").contains("【" + sent + "】"));
	}

	@Test
	public void bindWeiboAndInviteWeiboFriends() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = PersonalPageTest.me(controller);
		Map<String, Object> user = StubServer.find("users", "uid", PersonalPageTest.ME);

		// Weibo: bound through the Weibo sign-in
		Host.withText(me.getWindow().getDecorView(), "绑定账号").performClick();
		ActivityController<PersonalBindAccountActivity> bindScreen = Screens.follow(me);
		PersonalBindAccountActivity bind = bindScreen.get();
		assertEquals("绑定", text(bind, R.id.bind_account_weibo_button));
		bind.findViewById(R.id.bind_account_weibo_button).performClick();
		assertTrue(Host.until(() -> "解绑".equals(text(bind, R.id.bind_account_weibo_button))));
		assertEquals("1900000001", AccountManager.getInstance().getWeiboAccount().getAuth_token());
		Map<?, ?> social = (Map<?, ?>) ((List<?>) user.get("social")).get(0);
		assertEquals("1", social.get("social_type"));
		assertEquals("1900000001", social.get("auth_token"));
		assertEquals(PersonalPageTest.ME, AccountManager.getInstance().getUid2());
		bindScreen.pause().stop();

		// invite a Weibo friend: an @ status with my invitation code
		invite(me, R.id.invite_from_weibo_contacts);
		PersonalInviteWeiboContactActivity weibo = (PersonalInviteWeiboContactActivity) Host.follow(me);
		assertTrue(Host.until(() -> Host.texts(weibo.getWindow().getDecorView()).containsAll(Arrays.asList("微博好友甲", "微博好友乙"))));
		Host.withText(weibo.getWindow().getDecorView(), "邀请").performClick();
		assertEquals("您还未选中好友", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) weibo.findViewById(R.id.listView);
		rowWith(list, "微博好友乙").performClick();
		Host.withText(weibo.getWindow().getDecorView(), "邀请").performClick();
		assertTrue(Host.until(() -> weibo.invitationCode != null));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(((TextView) popup.getContentView().findViewById(R.id.invite_hint)).getText().toString()
				.contains("【" + weibo.invitationCode + "】"));
		int statuses = StubServer.table("weibo_statuses").size();
		Host.withText(popup.getContentView(), "发送邀请").performClick();
		assertTrue(Host.until(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> sent = StubServer.table("weibo_statuses");
		assertEquals(statuses + 1, sent.size());
		String status = (String) sent.get(statuses).get("text");
		assertTrue(status, status.startsWith("@微博好友乙 ") && status.contains("【" + weibo.invitationCode + "】"));

		// unbound after a confirmation
		bindScreen.restart().resume();
		bind.findViewById(R.id.bind_account_weibo_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> "绑定".equals(text(bind, R.id.bind_account_weibo_button))));
		assertTrue(((List<?>) user.get("social")).isEmpty());
		assertTrue((Boolean) StubServer.lastRequest("cancel_bind_register").get("tls"));
	}
}
