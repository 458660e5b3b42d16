/*
 * Robolectric tests for the logged-in user's own page, another user's page, the follower and
 * following lists, and the profile editors, all run against StubServer. Each test checks both the
 * text on screen and the rows in the stub's tables. The helper methods count rows in those tables,
 * so expected numbers come from whatever the stub data holds rather than from fixed values. Most
 * tests start with Screens.main() and then me(), which switches to the Me tab. Tests that edit
 * user 10001's row copy it first and restore it in finally, because later tests read the same
 * rows.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.NewProcessApplication;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.PersonalAttentionsActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalFansActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDaiaobaoLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalInfoActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalModifyNicknameActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalModifyPasswordActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalModifySignatrueActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** P7: my page; P12, P13: following and followers. User 10001 is logged in from an earlier run. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginNewProcessApplication.class)
public class PersonalPageTest {

	/**
	 * The uid that the saved login belongs to; the follow, unread and avatar checks all compare
	 * against it.
	 */
	static final String ME = "10001";

	/**
	 * Fails with a ClassCastException if the view with that id is not a TextView, and with a
	 * NullPointerException if the id is not on the screen.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the rows of a stub table whose field equals value. A row that lacks the field gives
	 * null and is not counted. For example, count("follows", "uid", ME) is the number of users ME
	 * follows, and count("follows", "target_uid", ME) is the number of ME's followers.
	 */
	static int count(String table, String field, String value) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (value.equals(row.get(field)))
				n++;
		return n;
	}

	/**
	 * Counts rows addressed to ME whose is_read is exactly the string "0". A missing field, or any
	 * other value, counts as read.
	 */
	static int unread(String table, String field) {
		int n = 0;
		for (Map<String, Object> row : StubServer.table(table))
			if (ME.equals(row.get(field)) && "0".equals(row.get("is_read")))
				n++;
		return n;
	}

	/** The launcher with the home feed shown, then the Me tab. */
	static PersonalMainActivity me(ActivityController<MainTabActivity> controller) {
		// the home feed's banner is up (it sets up the image loader)
		assertTrue(Host.until(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()));
		// The cast fails if the Me tab is showing the login screen, so a missing saved login shows
		// up here.
		return (PersonalMainActivity) Screens.meTab(controller.get());
	}

	@Test
	public void myPageShowsTheServersAccount() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = me(controller);
		// This is the live row map, so any changes the server makes to it show up in later reads.
		Map<String, Object> user = StubServer.find("users", "uid", ME);
		View screen = me.getWindow().getDecorView();
		// the saved account's old nickname gives way to the server's
		assertTrue(Host.until(() -> user.get("nickname").equals(text(screen, R.id.nickname))));
		assertEquals(user.get("user_signature"), text(screen, R.id.signature));
		// attention_num shows the users ME follows (uid = ME), and fans_num shows the users who
		// follow ME (target_uid = ME).
		assertTrue(Host.until(() -> String.valueOf(count("follows", "uid", ME)).equals(text(screen, R.id.attention_num))
				&& String.valueOf(count("follows", "target_uid", ME)).equals(text(screen, R.id.fans_num))));
		// The activity count is ME's posts plus ME's comments; with 3 posts and 2 comments the
		// label reads "5".
		assertEquals(String.valueOf(count("posts", "uid", ME) + count("comments", "uid", ME)), text(screen, R.id.activity_num));
		// the avatar comes from the image host
		assertTrue(Host.until(() -> AccountManager.getInstance().getAvatar() != null));
		// A non-null request proves the avatar image was actually fetched from the stub, not taken
		// from a cache.
		assertNotNull(StubServer.lastRequest("/avatar/" + ME + ".png"));
		// back on the page, the badges count what the server holds unread
		int letters = unread("letters", "friend_uid");
		int notifies = unread("notifies", "uid");
		GridView tabs = (GridView) controller.get().findViewById(R.id.tabgrid);
		// Switching to the first tab and then back through Screens.meTab makes the page reappear,
		// which is when the badges are refreshed.
		tabs.performItemClick(tabs.getChildAt(0), 0, 0);
		Host.run(300);
		// The same activity instance comes back, so the screen captured earlier still holds the
		// badges being checked.
		assertEquals(me, Screens.meTab(controller.get()));
		// When the count is zero the badge is hidden and badge() returns "", so the expected value
		// is "" rather than "0".
		assertTrue(Host.until(() -> (letters > 0 ? String.valueOf(letters) : "").equals(badge(screen, R.id.msg_unread_count))
				&& (notifies > 0 ? String.valueOf(notifies) : "").equals(badge(screen, R.id.notify_unread_count))));
	}

	/** A badge's number, "" when it is hidden. */
	private static String badge(View screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// Both INVISIBLE and GONE count as hidden.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/**
	 * True if any follows row goes from uid to target; the direction matters.
	 */
	private static boolean follows(String uid, String target) {
		for (Map<String, Object> row : StubServer.table("follows"))
			if (uid.equals(row.get("uid")) && target.equals(row.get("target_uid")))
				return true;
		return false;
	}

	@Test
	public void followAndUnfollowAnotherUser() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		// Opens user 10003's page by tapping that nickname in ME's fans list.
		PersonalOtherDynamicActivity other = Screens.fanPage(me(controller), "路人甲");
		View screen = other.getWindow().getDecorView();
		// The follower count is captured before the follow so the later checks can expect exactly
		// one more and then the same number again.
		int fans = count("follows", "target_uid", "10003");
		assertFalse(follows(ME, "10003"));
		// the page is complete once the avatar came and the card is shown
		assertTrue(Host.until(() -> ("粉丝" + fans).equals(text(screen, R.id.fans)) && "路人甲".equals(text(screen, R.id.user_name))));
		assertTrue(Host.until(() -> ("关注 " + count("follows", "uid", "10003")).equals(text(screen, R.id.attention))
				&& "喜欢".equals(text(screen, R.id.like_text))));

		// The tap target is the label's parent, not the label itself.
		View like = (View) screen.findViewById(R.id.like_text).getParent();
		like.performClick();
		// The test first waits for the server row, then for the label to flip.
		assertTrue(Host.until(() -> follows(ME, "10003")));
		assertTrue(Host.until(() -> "我喜欢".equals(text(screen, R.id.like_text))));
		assertEquals("这是我的菜", ShadowToast.getTextOfLatestToast());
		// The fans label goes up by one and matches the new server count.
		assertEquals("粉丝" + (fans + 1), text(screen, R.id.fans));
		assertEquals(fans + 1, count("follows", "target_uid", "10003"));

		// unfollowing asks first; "取消" keeps the relation
		like.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定取消关注？", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Host.run gives any request time to go out; the follow row must still be there
		// afterwards.
		Host.run(300);
		assertTrue(follows(ME, "10003"));
		like.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> !follows(ME, "10003") && "喜欢".equals(text(screen, R.id.like_text))));
		assertEquals("我讨厌它", ShadowToast.getTextOfLatestToast());
		// After unfollowing, the count goes back to the value captured before the follow.
		assertEquals("粉丝" + fans, text(screen, R.id.fans));
		assertEquals(fans, count("follows", "target_uid", "10003"));
	}

	@Test
	@Config(application = NewProcessApplication.class)
	public void followNeedsLogin() throws Exception {
		PersonalOtherDynamicActivity other = Screens.focused(Host.launch(PersonalOtherDynamicActivity.class,
				new Intent().putExtra("uid", "10003")));
		View screen = other.getWindow().getDecorView();
		// The fans label is longer than its two-character prefix only once a number has loaded.
		assertTrue(Host.until(() -> "喜欢".equals(text(screen, R.id.like_text)) && text(screen, R.id.fans).length() > 2));
		int follows = StubServer.table("follows").size();
		((View) screen.findViewById(R.id.like_text).getParent()).performClick();
		// The next started activity is the login screen, not a follow request.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalCenterLoginActivity.class.getName(), next.getComponent().getClassName());
		Host.run(300);
		// The follows table is the same size as before, so no row was added.
		assertEquals(follows, StubServer.table("follows").size());
	}

	@Test
	public void fansAndFollowingLists() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = me(controller);
		((View) Host.withText(me.getWindow().getDecorView(), "粉丝").getParent()).performClick();
		PersonalFansActivity fans = Screens.focused((PersonalFansActivity) Host.follow(me));
		// my followers; one of them I follow back
		assertTrue(Host.until(() -> Host.texts(fans.getWindow().getDecorView()).containsAll(
				Arrays.asList("阿堡", "互相关注", "路人甲", "+关注"))));
		// MsgCenterManager's attention list holds the followers just loaded, one entry per follows
		// row that targets ME.
		assertEquals(count("follows", "target_uid", ME), MsgCenterManager.getInstance().getAttentionList().size());

		((View) Host.withText(me.getWindow().getDecorView(), "喜欢").getParent()).performClick();
		PersonalAttentionsActivity following = Screens.focused((PersonalAttentionsActivity) Host.follow(me));
		assertTrue(Host.until(() -> Host.texts(following.getWindow().getDecorView()).containsAll(
				Arrays.asList("喜欢", "阿堡", "已关注"))));
		// User 10003 follows ME but ME does not follow 10003, so that nickname is absent from ME's
		// following list.
		assertFalse(Host.texts(following.getWindow().getDecorView()).contains("路人甲"));

		// another user's lists, from that user's page: 路人甲 follows me (my own card has no button)
		PersonalOtherDynamicActivity other = Screens.focused(Host.launch(PersonalOtherDynamicActivity.class,
				new Intent().putExtra("uid", "10003")));
		// User 10003 follows exactly one user (ME), so the test waits for that number before
		// tapping it.
		assertTrue(Host.until(() -> text(other.getWindow().getDecorView(), R.id.attention).equals("关注 1")));
		Host.withText(other.getWindow().getDecorView(), "关注 1").performClick();
		PersonalAttentionsActivity his = Screens.focused((PersonalAttentionsActivity) Host.follow(other));
		assertTrue(Host.until(() -> Host.texts(his.getWindow().getDecorView()).containsAll(
				Arrays.asList("他喜欢的", "小碉"))));
		// Another user's list offers no follow buttons.
		assertFalse(Host.texts(his.getWindow().getDecorView()).contains("+关注"));
		// The regex pulls the uid out of the last attention_list query, proving the list was
		// requested for 10003 and not for ME.
		assertEquals("10003", StubServer.lastRequest("member/attention_list").get("query").toString().replaceAll(".*uid=(\\d+).*", "$1"));
	}

	@Test
	public void editMyProfile() throws Exception {
		Map<String, Object> user = StubServer.find("users", "uid", ME);
		// A copy of the row's entries made before any edits, so finally can put the row back even
		// when an assertion fails.
		Map<String, Object> saved = new LinkedHashMap<String, Object>(user);
		try {
			editProfile(user);
		} finally {
			// the next tests find user 10001 as data.json has it
			user.clear();
			user.putAll(saved);
		}
	}

	private void editProfile(Map<String, Object> user) throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		PersonalMainActivity me = me(controller);
		// The test waits for the server's nickname before opening the info screen.
		assertTrue(Host.until(() -> user.get("nickname").equals(text(me.getWindow().getDecorView(), R.id.nickname))));
		((View) me.findViewById(R.id.avatar).getParent()).performClick();
		ActivityController<PersonalInfoActivity> infoScreen = Screens.follow(me);
		PersonalInfoActivity info = infoScreen.get();
		assertEquals(user.get("nickname"), text(info.getWindow().getDecorView(), R.id.info_nickname));

		// nickname: at most 16 (a Chinese character counts 2), not empty, not another user's
		((View) Host.withText(info.getWindow().getDecorView(), "昵称").getParent()).performClick();
		// The info screen is paused and stopped as it would be behind the editor;
		// restart().resume() later makes it show the saved value.
		infoScreen.pause().stop();
		PersonalModifyNicknameActivity nickname = (PersonalModifyNicknameActivity) Host.follow(info);
		// The number of change requests is recorded so the test can prove the local refusals sent
		// nothing.
		int changes = StubServer.requests("member/alter_message").size();
		// Nine Chinese characters count as 18, which is over 16, so the edit is refused locally.
		saveTyped(nickname, R.id.nicknameInput, "一二三四五六七八九");
		assertEquals("昵称不能超过16个字", ShadowToast.getTextOfLatestToast());
		saveTyped(nickname, R.id.nicknameInput, "");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertEquals(changes, StubServer.requests("member/alter_message").size());
		// Another user's nickname passes the local checks and is refused by the server.
		saveTyped(nickname, R.id.nicknameInput, (String) StubServer.find("users", "uid", "10002").get("nickname"));
		assertTrue(Host.until(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast())));
		saveTyped(nickname, R.id.nicknameInput, "碉堡小王子");
		assertTrue(Host.until(() -> nickname.isFinishing()));
		// The server wrote the new nickname into the live row.
		assertEquals("碉堡小王子", user.get("nickname"));
		infoScreen.restart().resume();
		assertEquals("碉堡小王子", text(info.getWindow().getDecorView(), R.id.info_nickname));

		((View) Host.withText(info.getWindow().getDecorView(), "签名").getParent()).performClick();
		infoScreen.pause().stop();
		PersonalModifySignatrueActivity signature = (PersonalModifySignatrueActivity) Host.follow(info);
		saveTyped(signature, R.id.signature_input, "今天也要碉堡");
		assertTrue(Host.until(() -> signature.isFinishing()));
		assertEquals("今天也要碉堡", user.get("user_signature"));
		infoScreen.restart().resume();
		assertEquals("今天也要碉堡", text(info.getWindow().getDecorView(), R.id.info_signature));

		// password: the old one must be right; the new one logs in
		String old = (String) user.get("password");
		((View) Host.withText(info.getWindow().getDecorView(), "修改密码").getParent()).performClick();
		PersonalModifyPasswordActivity password = (PersonalModifyPasswordActivity) Host.follow(info);
		type(password, R.id.oldPasswordInput, "wrong");
		// The new password goes into introductionInput, and saveTyped taps 保存.
		saveTyped(password, R.id.introductionInput, "newpass99");
		assertTrue(Host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(password, R.id.oldPasswordInput, old);
		saveTyped(password, R.id.introductionInput, "newpass99");
		assertTrue(Host.until(() -> password.isFinishing()));

		// avatar: a photo from the album, cropped, goes to the server as a PNG
		((View) Host.withText(info.getWindow().getDecorView(), "头像").getParent()).performClick();
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置头像...", shadowOf(choose).getTitle().toString());
		// The negative button of the avatar dialog starts the album picker.
		choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.later(16);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker's result is fed back by hand; the screen must then ask for a crop.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A plain 150×150 image of a single colour lets the size and the centre pixel be checked
		// after the upload.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 60, 30));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(Host.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())
				&& ((String) user.get("user_head_img")).contains("/avatar/" + ME + "-")));
		String head = (String) user.get("user_head_img");
		// The stored image is read back from the stub's URL. Its width and centre pixel must
		// match, since PNG keeps exact pixels.
		Bitmap stored = BitmapFactory.decodeStream(new URL(head).openStream());
		assertEquals(150, stored.getWidth());
		assertEquals(Color.rgb(200, 60, 30), stored.getPixel(75, 75));

		// a new visit to my page shows the changes from the server
		PersonalMainActivity again = Host.launch(PersonalMainActivity.class, new Intent());
		View screen = again.getWindow().getDecorView();
		assertTrue(Host.until(() -> head.equals(AccountManager.getInstance().getBaseAccount().getUser_head_img())));
		assertEquals("碉堡小王子", text(screen, R.id.nickname));
		assertEquals("今天也要碉堡", text(screen, R.id.signature));
		// Logging out and back in with "newpass99" proves the server stored the new password.
		AccountManager.getInstance().logout();
		PersonalDaiaobaoLoginActivity login = Host.launch(PersonalDaiaobaoLoginActivity.class, new Intent());
		type(login, R.id.et_account, (String) user.get("email"));
		type(login, R.id.et_password, "newpass99");
		Host.withText(login.getWindow().getDecorView(), "登录").performClick();
		assertTrue(Host.until(() -> login.isFinishing()));
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Types into the field and taps 保存 (the modify screens) or 登录. */
	private static void saveTyped(Activity screen, int id, String text) {
		type(screen, id, text);
		Host.withText(screen.getWindow().getDecorView(), "保存").performClick();
		// Host.later(16) runs before the caller reads the toast or the server.
		Host.later(16);
	}
}
