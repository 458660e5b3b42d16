/*
 * Robolectric tests for the groups tab inside the main tab activity, checked against rows in
 * StubServer's tables: what the screens show or send is compared with what those tables hold. Each
 * test starts from openHub, which opens the tab host as the saved user and switches to its second
 * tab. Clicks only record activity starts, so next() and forResult pick up those records, and
 * next() launches the activity by hand. groupsHub covers the banner, the six category grids, the
 * joined groups, pull to refresh and one category's full list. createGroup covers the form's
 * refusals, both avatar paths through the crop screen, and the stored application.
 */
package com.brabedex.wemedia.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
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
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.views.CreateGroupActivity;
import com.brabedex.wemedia.group.views.GroupMainActivity;
import com.brabedex.wemedia.group.views.GroupOneClassAllSubActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StubServer;

/** G1, G2, G9: the groups tab (banner, category grids, my groups, pull to refresh), a category's list, applying for a new group. */
@RunWith(HostRunner.class)
@Config(application = LoggedInApp.class)
public class GroupsTest {

	/**
	 * Title ids and grid ids (next constant) share an index: position i pairs with the i-th row of
	 * community_types, and both arrays must keep that order.
	 */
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
		// Rows are scanned in table order and only the first one with a non-null banner_img is
		// kept; the lambda below calls banner.equals, so the table needs at least one such row.
		for (Map<String, Object> group : StubServer.table("groups"))
			if (firstBanner == null && group.get("banner_img") != null)
				firstBanner = (String) group.get("name");
		// Copied into a final local because a lambda can only capture effectively final variables,
		// and firstBanner is reassigned in the loop.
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
			// A grid shows at most three of its category's groups: with five matching rows it must
			// hold exactly three, all from expected; with two rows, both. containsAll alone would
			// also pass an empty grid, hence the size check.
			assertTrue(expected + " " + shown, expected.containsAll(shown) && shown.size() == Math.min(3, expected.size()));
		}

		// my groups: the ones user 10001 joined
		List<String> mine = new ArrayList<String>();
		// The ids are read as Object and turned into strings to match community_id; assertEquals
		// on lists also requires the flow to keep the order the user row lists them in.
		for (Object id : (List<Object>) StubServer.find("users", "uid", SavedLoginApplication.UID).get("groups"))
			mine.add((String) StubServer.find("groups", "community_id", id.toString()).get("name"));
		// The container's first child is the view holding one TextView per joined group.
		ViewGroup flow = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.my_circle_container)).getChildAt(0);
		List<String> shownMine = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++)
			shownMine.add(((TextView) flow.getChildAt(i)).getText().toString());
		assertEquals(mine, shownMine);

		// pull to refresh asks the server again
		int before = StubServer.requests("community/index/top_info").size();
		View scroll = hub.findViewById(R.id.group_main_scroll);
		// A drag from y 10 to y 700 at x 100 is a downward pull from the top of the scroll view.
		Host.drag(scroll, 100, 10, 100, 700);
		assertTrue(Host.until(() -> StubServer.requests("community/index/top_info").size() == before + 1));

		// G2: the first category's "更多" lists all its groups, more than twenty of them
		String type = (String) types.get(0).get("type");
		Map<String, Object> model = StubServer.find("groups", "community_type", type);
		// Adds 21 copies of a row of this category with ids 900 to 920 and distinct names; copying
		// the model keeps community_type and every other field. They are added after the hub
		// loaded, so only the list opened next sees them.
		for (int i = 0; i < 21; i++) {
			Map<String, Object> group = new java.util.LinkedHashMap<String, Object>(model);
			group.put("community_id", String.valueOf(900 + i));
			group.put("name", "新圈" + i);
			StubServer.table("groups").add(group);
		}
		hub.findViewById(R.id.group_main_section0_more).performClick();
		GroupOneClassAllSubActivity all = (GroupOneClassAllSubActivity) next();
		List<String> expected = new ArrayList<String>();
		for (Map<String, Object> group : StubServer.table("groups"))
			if (type.equals(group.get("community_type")))
				expected.add((String) group.get("name"));
		ListView list = (ListView) all.findViewById(R.id.group_one_calss_roundview);
		assertTrue(Host.until(() -> names(list).size() == expected.size()));
		assertTrue(names(list).containsAll(expected));
		// Takes the community_type value out of the query with a regex: for
		// "community_type=abc&page=1" the replacement yields "abc", since \w+ stops at the
		// ampersand; without the key the whole query is returned and the assert fails.
		assertEquals(type, StubServer.lastRequest("community/index/all_info").get("query").toString().replaceAll(".*community_type=(\\w+).*", "$1"));
	}

	@Test
	public void createGroup() throws Exception {
		Activity hub = openHub();
		Host.withText(hub.getWindow().getDecorView(), "创建").performClick();
		CreateGroupActivity create = (CreateGroupActivity) next();
		EditText name = (EditText) create.findViewById(R.id.create_group_edit_name);
		EditText intro = (EditText) create.findViewById(R.id.create_group_edit_intro);
		EditText contact = (EditText) create.findViewById(R.id.create_group_edit_contact);
		View submit = Host.withText(create.getWindow().getDecorView(), "提交");

		// each empty field is refused in turn, and nothing is sent
		submit.performClick();
		assertEquals("圈子名不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("模型工坊");
		submit.performClick();
		assertEquals("圈子介紹不能为空", ShadowToast.getTextOfLatestToast());
		intro.setText("拼装、涂装、改造，一起玩模型");
		submit.performClick();
		assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
		// Lets queued work run so that a request sent asynchronously would have arrived before
		// checking that none did.
		Host.run(200);
		assertTrue(StubServer.requests("community/index/apply").isEmpty());

		// the avatar from the album goes through the crop screen and is sent as the code sends it
		create.showPhoto(null);
		// The negative button leads to the album pick; the positive one, used further down, leads
		// to the camera.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		IntentForResult pick = forResult(create, Intent.ACTION_PICK);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked content Uri is handed back, and the activity must start the crop screen on
		// that same Uri.
		shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = forResult(create, "com.android.camera.action.CROP");
		assertEquals(picked, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(200, 120, 40));
		// The crop result carries the bitmap in the data extra, and the activity uploads it as
		// member/alter_message.
		shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(Host.until(() -> !StubServer.requests("member/alter_message").isEmpty()));
		String avatar = ((Map<String, String>) StubServer.lastRequest("member/alter_message").get("params")).get("avatar");
		// The MIME decoder tolerates line breaks inside the Base64 text; a width of 150 shows the
		// cropped bitmap was sent at its own size.
		BufferedImage sent = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(avatar)));
		assertEquals(150, sent.getWidth());

		// or from the camera: the shot goes to the crop screen
		create.showPhoto(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		IntentForResult camera = forResult(create, MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera result comes back with no data, so the crop screen must be fed the Uri the
		// activity put in EXTRA_OUTPUT.
		shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop = forResult(create, "com.android.camera.action.CROP");
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());

		// complete, the application is stored
		contact.setText("13800000001");
		// The new application's row index is the table size taken before submitting.
		int before = StubServer.table("group_applications").size();
		submit.performClick();
		assertTrue(Host.until(() -> "申请圈子成功，请耐心等待管理人员的联系".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, Object> apply = StubServer.table("group_applications").get(before);
		assertEquals("模型工坊", apply.get("name"));
		assertEquals("拼装、涂装、改造，一起玩模型", apply.get("desc"));
		assertEquals("13800000001", apply.get("contact"));
		assertEquals(SavedLoginApplication.UID, apply.get("uid"));
		assertEquals("", name.getText().toString());
	}

	/** The next activity the screen started for a result with that action (the record also holds plain starts). */
	static IntentForResult forResult(Activity activity, String action) {
		// Runs pending work so queued starts are recorded, then consumes recorded starts until one
		// has the action; skipped starts are gone for later calls, and none matching throws
		// AssertionError.
		Host.run(50);
		for (IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
				next = shadowOf(activity).getNextStartedActivityForResult())
			if (action.equals(next.intent.getAction()))
				return next;
		throw new AssertionError("nothing started for " + action);
	}

	/** The groups tab that openHub opened last, and the tab host it is in. */
	static Activity hub;
	static MainTabActivity main;

	static Activity openHub() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		Host.later(1000);
		// a logged-in user's groups have come in (the home screen's start asks for them)
		if (RuntimeEnvironment.getApplication() instanceof LoggedInApp)
			assertTrue(Host.until(() -> AccountManager.getInstance().getBaseAccount() != null
					&& GroupManager.getInstance().getGroups().size() > 0));
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Position 1 is the second tab of the grid.
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		Host.run(300);
		// Tabs run as child activities of the LocalActivityManager, so the tab shown after the
		// click is read from there.
		Activity hub = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(GroupMainActivity.class, hub.getClass());
		// The local hub shadows the static field, hence the class qualifier.
		GroupsTest.hub = hub;
		GroupsTest.main = main;
		return hub;
	}

	/** Starts the activity that the app asked for last and gives its window the focus, as the system would. */
	@SuppressWarnings("unchecked")
	static Activity next() throws Exception {
		// Consumes the last recorded start; with none recorded, intent is null and getComponent
		// throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity activity = Host.launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		activity.onWindowFocusChanged(true);
		return activity;
	}

	/** A finger put on the list and moved a little within one frame; it stays there until release. */
	static void scrollAndHold(View list) {
		// One down at y 160, then moves at y 150, 140 … 100, six in all, timed down+1 to down+6 ms
		// by (160 - y) / 10. No ACTION_UP is sent, so release must follow.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 160, 0));
		for (int y = 150; y >= 100; y -= 10)
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + (160 - y) / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
	}

	static void release(View list) {
		long now = SystemClock.uptimeMillis();
		// The up lands where the last move left the finger, then 100 ms of queued work runs so the
		// list settles.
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
		// A null adapter yields an empty list instead of an exception, and items that are not
		// GroupInfoBean are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof GroupInfoBean)
				names.add(((GroupInfoBean) adapter.getItem(i)).getName());
		return names;
	}
}
