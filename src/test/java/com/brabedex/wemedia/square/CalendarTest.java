/*
 * Walks through the square's birthday calendar in one ordered test. A simulated GPS fix must land
 * in the location prefs, and the picker's wheels are dragged to a new date. A too-long name is
 * refused, then a valid name stores the birthday and opens the reading screen. The reading is
 * checked against the entries the stub server should pick, and the screen's share must reach
 * WeChat as a full-screen image card. A second visit on the same day must come from the cache, and
 * the change button clears the stored date. The prefs, the square grid and the birthday string are
 * reused from step to step, so the steps cannot be reordered.
 */
package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXImageObject;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabSquareActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.DateDetailsActivity;
import com.brabedex.wemedia.activity.SelectDateActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** X1 and SQ5: the start's location fix, the birthday calendar (pick, read today's, cached, change). */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class CalendarTest {

	@Test
	public void birthdayCalendar() throws Exception {
		// X1: the start asks for location updates; the device's fix lands in the location prefs
		MainTabSquareActivity square = Square.tab();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// These values are chosen so that the stored strings come out exactly as 116.4 and 39.9.
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		// The prefs are read only after this 100 ms wait through Host.later, which gives the
		// location update time to be written.
		Host.later(100);
		SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("location", 0);
		assertEquals("116.4", location.getString("Longitude", null));
		assertEquals("39.9", location.getString("Latitude", null));

		// SQ5: no birthday yet, so the entry asks for one; the wheels turn it from the default
		GridView grid = (GridView) square.findViewById(R.id.square_pager);
		// getChildAt(1) is null until the grid has laid out at least two cells, so the click waits
		// for that.
		assertTrue(Host.until(() -> grid.getChildCount() > 1));
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		SelectDateActivity select = (SelectDateActivity) Host.follow(square);
		TextView dateText = (TextView) select.findViewById(R.id.date_text);
		// With no stored birthday, the picker starts at this default. The day is not zero-padded.
		assertEquals("1995-12-2", dateText.getText().toString());
		View year = select.findViewById(R.id.year);
		View day = select.findViewById(R.id.day);
		// Dragging the year wheel down three row heights moves the year back from 1995, and
		// dragging the day wheel up two rows moves the day on from 2. The fling distance is not
		// exact, so the regex below accepts years 1980–1994 and days 3–19, with month 12
		// unchanged.
		Host.drag(year, year.getWidth() / 2f, year.getHeight() / 2f, year.getWidth() / 2f, year.getHeight() / 2f + 3 * rowHeight(year));
		// Runs 1500 ms of frames so that the wheel's fling and snap finish before the date text is
		// read.
		Host.frames(select, 1500);
		Host.drag(day, day.getWidth() / 2f, day.getHeight() / 2f, day.getWidth() / 2f, day.getHeight() / 2f - 2 * rowHeight(day));
		Host.frames(select, 1500);
		String birthday = dateText.getText().toString();
		assertTrue(birthday, birthday.matches("19(8\\d|9[0-4])-12-([3-9]|1\\d)"));

		// a name over six characters is refused, nothing is stored
		EditText name = (EditText) select.findViewById(R.id.date_select_edit);
		// Seven characters, one more than the six the refusal toast names.
		name.setText("一二三四五六七");
		select.findViewById(R.id.confirm_select_date_btn).performClick();
		assertEquals("姓名不能超过6个字符", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("birthday", 0);
		// The birthday prefs are still empty, which proves the refused confirm stored nothing.
		assertNull(prefs.getString("date", null));

		name.setText("小碉");
		select.findViewById(R.id.confirm_select_date_btn).performClick();
		assertEquals(birthday, prefs.getString("date", null));
		assertEquals("小碉", prefs.getString("username", null));
		assertTrue(select.isFinishing());
		// Follows the activity that the confirm started, which must be the reading screen.
		DateDetailsActivity details = (DateDetailsActivity) Host.follow(select);

		// today's reading for that birthday, asked with the stored location
		TextView quote = (TextView) details.findViewById(R.id.quote_text);
		assertTrue(Host.until(() -> quote.getText().toString().contains("小碉")));
		Map<String, Object> request = StubServer.lastRequest("rub/get_type");
		// The request's birthday is the stored picker text, and location is the stored longitude
		// and latitude joined as "lon,lat".
		assertEquals(birthday, ShakeTest.param(request, "birthday"));
		assertEquals("116.4,39.9", ShakeTest.param(request, "location"));
		assertReading(details, birthday);

		// SH4: the calendar's share makes a picture of the screen and sends it to WeChat
		int views = Integer.parseInt((String) StubServer.record("rub").get("views"));
		int sent = WXApiImpl.sentRequests.size();
		details.findViewById(R.id.share_icon).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView targets = (GridView) popup.getContentView().findViewById(R.id.share_icon_gridview);
		assertTrue(Host.until(() -> targets.getChildCount() > 1));
		// Cell 1 of the image share grid is the WeChat target; scene 0 is checked on the sent
		// request.
		targets.performItemClick(targets.getChildAt(1), 1, 0);
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() > sent));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(sent);
		assertEquals(0, req.scene);
		String path = ((WXImageObject) req.message.mediaObject).imagePath;
		Bitmap card = BitmapFactory.decodeFile(path);
		View screen = details.getWindow().getDecorView();
		// A card as wide as the window and taller than half of it shows that the whole screen was
		// drawn into the image, not just a small thumbnail.
		assertEquals(screen.getWidth(), card.getWidth());
		assertTrue(card.getHeight() > screen.getHeight() / 2);
		assertNotNull(req.message.thumbData);
		assertTrue(Host.until(() -> String.valueOf(views + 1).equals(StubServer.record("rub").get("views"))));

		// the same day the reading comes from the cache, without a request
		int requests = StubServer.requests("rub/get_type").size();
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// With a birthday now stored, the entry starts the reading screen directly with a birthday
		// extra. The test launches it by hand from the recorded intent.
		Intent again = shadowOf(square).getNextStartedActivity();
		assertEquals(DateDetailsActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(birthday, again.getStringExtra("birthday"));
		DateDetailsActivity cached = Host.launch(DateDetailsActivity.class, again);
		TextView cachedQuote = (TextView) cached.findViewById(R.id.quote_text);
		assertTrue(Host.until(() -> cachedQuote.getText().toString().contains("小碉")));
		assertReading(cached, birthday);
		assertEquals(requests, StubServer.requests("rub/get_type").size());

		// change the birthday: the stored one is cleared and the picker opens
		cached.findViewById(R.id.btn_save).performClick();
		// The change button finishes the reading screen, clears the stored date and starts the
		// picker again.
		assertTrue(cached.isFinishing());
		assertNull(prefs.getString("date", null));
		assertEquals(SelectDateActivity.class.getName(), shadowOf(cached).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Takes the height of the wheel's first child as one row, to turn row counts into drag
	 * distances. The wheel must be a laid-out ViewGroup with at least one child.
	 */
	static float rowHeight(View wheel) {
		return ((android.view.ViewGroup) wheel).getChildAt(0).getHeight();
	}

	/** The four entries and three suggestions the server picks for the birthday today. */
	static void assertReading(DateDetailsActivity details, String birthday) {
		// The seed is year*10000 + month*100 + day, giving a number shaped like yyyyMMdd, plus
		// today's yyyyMMdd as a number. It must match the arithmetic the stub server uses for its
		// pick.
		String[] d = birthday.split("-");
		long seed = Long.parseLong(d[0]) * 10000 + Long.parseLong(d[1]) * 100 + Long.parseLong(d[2])
				+ Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		List<Map<String, Object>> types = StubServer.table("rub_types");
		List<Map<String, Object>> recommends = StubServer.table("rub_recommends");
		// With 7 types and a seed leaving remainder 5, the first entry is types[5], and the third
		// is (seed+2) % 7 = 0, which wraps to types[0].
		Map<String, Object> first = types.get((int) (seed % types.size()));
		Map<String, Object> third = types.get((int) ((seed + 2) % types.size()));
		// Suggestions use the same seed modulo the recommends table size, so they pick
		// independently of the types table length.
		Map<String, Object> suggestion = recommends.get((int) (seed % recommends.size()));
		assertEquals(first.get("title"), text(details, R.id.type_title_one));
		assertEquals(first.get("suit"), text(details, R.id.type_tip_one));
		assertEquals(third.get("jealous"), text(details, R.id.type_jealous_three));
		assertEquals(suggestion.get("name"), text(details, R.id.recommend_tip_one));
	}

	/**
	 * Reads a text view of the reading screen by id, for comparison with a table column.
	 */
	static String text(DateDetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
