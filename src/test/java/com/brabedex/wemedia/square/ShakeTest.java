/*
 * Tests the square's shake screen (cell 0): a fake accelerometer is registered, and six
 * alternating y readings stand in for a shake. The tests then check the photo request, the shown
 * photo and the sound, rating through the wheel dialog, the ranking order, and the WeChat text
 * shares. Private state of activities and dialogs (shareTitle, paperUrl, soundPool) is read by
 * reflection through field, which climbs the class chain to find the declaring class. Tests that
 * shake call sensors() before opening the screen, then give it 300 ms before shaking.
 */
package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.PopupWindow;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.mm.sdk.openapi.WXTextObject;
import android.widget.GridView;
import android.widget.TextView;
import com.brabedex.wemedia.activity.GirlsRankActivity;
import android.widget.Button;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.brabedex.wemedia.view.ShakeDialog;
import com.brabedex.wheelview.widget.WheelView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Map;
import android.widget.ImageView;

import com.brabedex.wemedia.R;

import com.brabedex.wemedia.activity.ShakeActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import server.StubServer;

/** SQ2-SQ4 (and SH4 from these screens): the shake screen's random photos, rating, the ranking. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class ShakeTest {

	@Test
	public void shakeLoadsPhoto() throws Exception {
		// The sensors are registered before Square.open, so they already exist when the screen
		// starts.
		Sensor accelerometer = sensors();
		ShakeActivity shake = (ShakeActivity) Square.open(0);
		// Lets the screen settle before the baseline request count is read.
		Host.run(300);
		int before = StubServer.requests("beauty/get_ten_img").size();
		shakeDevice(accelerometer);
		View hint = shake.findViewById(R.id.shake_hint_layout);
		ImageView photo = (ImageView) shake.findViewById(R.id.shake_image_item);
		assertTrue(Host.until(() -> hint.getVisibility() == View.VISIBLE));
		// One shake must cause exactly one get_ten_img request.
		assertEquals(before + 1, StubServer.requests("beauty/get_ten_img").size());
		assertTrue(Host.until(() -> photo.getDrawable() != null
				&& shake.findViewById(R.id.shake_progress_bar).getVisibility() == View.GONE));
		// the photo shown is one of the server's
		assertNotNull(StubServer.find("beauties", "beauty_path", (String) field(shake, "shareTitle")));
		// Exactly one sound is played for the shake.
		assertEquals(1, playedSounds(shake).size());
	}

	@Test
	public void ratePhoto() throws Exception {
		Sensor accelerometer = sensors();
		ShakeActivity shake = (ShakeActivity) Square.open(0);
		Host.run(300);
		shakeDevice(accelerometer);
		Button reward = (Button) shake.findViewById(R.id.shake_reward_button);
		// The reward button is clickable only after a photo has loaded, so rating waits for both.
		assertTrue(Host.until(() -> reward.isClickable() && ((ImageView) shake.findViewById(R.id.shake_image_item)).getDrawable() != null));
		Map<String, Object> photo = StubServer.find("beauties", "beauty_path", (String) field(shake, "shareTitle"));
		long total = Long.parseLong((String) photo.get("score_total"));
		// score_total and score_count are string columns and are parsed for the arithmetic below.
		long count = Long.parseLong((String) photo.get("score_count"));

		// the wheel starts at 5; a drag up turns it on to a higher score
		reward.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View wheel = dialog.findViewById(R.id.scroller);
		Host.later(100);
		// ShakeDialog.score is a static string, and the dialog starts it at "5".
		assertEquals("5", ShakeDialog.score);
		int rows = 2;
		Host.drag(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, wheel.getWidth() / 2f,
				wheel.getHeight() / 2f - rows * ((WheelView) wheel).getChildAt(0).getHeight());
		// Draws the dialog every 16 ms for 1500 ms so that the wheel's animation runs to rest.
		drawFrames(dialog, 1500);
		int score = Integer.parseInt(ShakeDialog.score);
		assertTrue("score " + score, score > 5);
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(!dialog.isShowing());
		// After confirming, the button shows the score with its unit suffix and stops being
		// clickable.
		assertTrue(Host.until(() -> (score + "分").equals(reward.getText().toString())));
		assertTrue(!reward.isClickable());
		assertTrue(Host.until(() -> Long.parseLong((String) photo.get("score_count")) == count + 1));
		assertEquals(String.valueOf(total + score), photo.get("score_total"));
		assertEquals(photo.get("beauty_id"), param(StubServer.lastRequest("beauty/score"), "beauty_id"));
		// For example, total 40 over count 5 with a new score 8 gives round(48 / 6) = 8, so the
		// toast must show 8.
		long average = Math.round((double) (total + score) / (count + 1));
		assertTrue(Host.until(() -> ("评分成功，当前" + average + "分").equals(ShadowToast.getTextOfLatestToast())));
	}

	static void drawFrames(Dialog dialog, long ms) {
		View root = dialog.getWindow().getDecorView();
		// Math.max(1, ...) keeps createBitmap from getting a zero size, which it rejects, while
		// the window is not yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// t runs 0, 16, ..., 1488, so 1500 ms gives 94 draws, each after a 16 ms wait.
		for (long t = 0; t < ms; t += 16) {
			Host.later(16);
			root.draw(canvas);
		}
	}

	@SuppressWarnings("unchecked")
	static String param(Map<String, Object> request, String name) {
		// A request's "params" entry is a map from parameter name to string value. A missing name
		// gives null.
		return ((Map<String, String>) request.get("params")).get(name);
	}

	@Test
	public void girlsRank() throws Exception {
		ShakeActivity shake = (ShakeActivity) Square.open(0);
		shake.findViewById(R.id.girls_rank_text).performClick();
		GirlsRankActivity rank = (GirlsRankActivity) Host.follow(shake);
		GridView grid = (GridView) rank.findViewById(R.id.grid_view);
		List<Map<String, Object>> photos = StubServer.table("beauties");
		// The grid must show one cell per photo in the table.
		assertTrue(Host.until(() -> grid.getChildCount() == photos.size()));

		// highest average score first
		long last = Long.MAX_VALUE;
		for (int i = 0; i < grid.getChildCount(); i++) {
			String text = ((TextView) grid.getChildAt(i).findViewById(R.id.shake_photo_item_score)).getText().toString();
			// Drops the one-character unit suffix and parses the rest as the score.
			long score = Long.parseLong(text.substring(0, text.length() - 1));
			// Scores must never increase down the grid.
			assertTrue(score <= last);
			last = score;
		}
		Map<String, Object> top = photos.get(0);
		// Keeps the first photo with the highest rounded average, since the comparison is strict.
		// The check below compares text only, so it holds on ties as well.
		for (Map<String, Object> photo : photos)
			if (average(photo) > average(top))
				top = photo;
		assertEquals(average(top) + "分", ((TextView) grid.getChildAt(0).findViewById(R.id.shake_photo_item_score)).getText().toString());

		// a photo opens in the share dialog
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.iv_img_share_dailog);
		assertTrue(Host.until(() -> image.getDrawable() != null));
		// The dialog's paperUrl must be the top photo's path.
		assertEquals(top.get("beauty_path"), field(dialog, "paperUrl"));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_share_share_dialog).getVisibility());
	}

	/** SH4 from the shake screen and the ranking's photo dialog: the photo goes to WeChat as a text card. */
	@Test
	public void sharePhoto() throws Exception {
		Sensor accelerometer = sensors();
		ShakeActivity shake = (ShakeActivity) Square.open(0);
		Host.run(300);
		shakeDevice(accelerometer);
		// The share only has something to send once shareTitle has been set by a loaded photo.
		assertTrue(Host.until(() -> field(shake, "shareTitle") != null));
		String url = (String) field(shake, "shareTitle");
		int sent = WXApiImpl.sentRequests.size();
		shake.findViewById(R.id.shake_share_button).performClick();
		sendToWeChat();
		// The WeChat text card carries the photo's path as its whole text.
		assertEquals(url, ((WXTextObject) next(sent).message.mediaObject).text);

		shake.findViewById(R.id.girls_rank_text).performClick();
		GirlsRankActivity rank = (GirlsRankActivity) Host.follow(shake);
		GridView grid = (GridView) rank.findViewById(R.id.grid_view);
		assertTrue(Host.until(() -> grid.getChildCount() > 1));
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String photo = (String) field(dialog, "paperUrl");
		// The sent count is taken again, so that next() looks past the first share's request.
		sent = WXApiImpl.sentRequests.size();
		dialog.findViewById(R.id.bt_share_share_dialog).performClick();
		sendToWeChat();
		assertEquals(photo, ((WXTextObject) next(sent).message.mediaObject).text);
		assertNotNull(StubServer.find("beauties", "beauty_path", photo));
	}

	/** Picks WeChat (cell 1) in the share grid that just opened. */
	static void sendToWeChat() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// This popup's grid is R.id.gridview, unlike the share popups in the other tests; cell 1
		// is WeChat.
		GridView targets = (GridView) popup.getContentView().findViewById(R.id.gridview);
		assertTrue(Host.until(() -> targets.getChildCount() > 1));
		targets.performItemClick(targets.getChildAt(1), 1, 0);
	}

	static SendMessageToWX.Req next(int sent) {
		// Waits for a request past index sent, then checks it uses scene 0 before returning it.
		assertTrue(Host.until(() -> WXApiImpl.sentRequests.size() > sent));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(sent);
		assertEquals(0, req.scene);
		return req;
	}

	static long average(Map<String, Object> photo) {
		// Divides as doubles and then rounds. For example, total 17 over count 4 is 4.25, which
		// rounds to 4, matching the "4" shown before the unit.
		return Math.round(Double.parseDouble((String) photo.get("score_total")) / Long.parseLong((String) photo.get("score_count")));
	}

	/** The sounds the shake screen's sound pool played. */
	static List<?> playedSounds(ShakeActivity shake) throws Exception {
		// Wraps the activity's private soundPool in its shadow, then reads the shadow's
		// playedSounds list, also by reflection.
		Object pool = shadowOf(((android.media.SoundPool) field(shake, "soundPool")));
		return (List<?>) field(pool, "playedSounds");
	}

	static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		// Climbs from the runtime class to the first superclass that declares the name, because
		// getDeclaredField only sees one class.
		while (!hasField(type, name))
			type = type.getSuperclass();
		java.lang.reflect.Field field = type.getDeclaredField(name);
		// Needed because the fields read this way are private.
		field.setAccessible(true);
		return field.get(owner);
	}

	static boolean hasField(Class<?> type, String name) {
		for (java.lang.reflect.Field f : type.getDeclaredFields())
			if (f.getName().equals(name))
				return true;
		return false;
	}

	/** The device's sensors: an orientation sensor and the accelerometer, which is returned. */
	static Sensor sensors() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An orientation sensor is added as well. Only the accelerometer is returned and driven.
		shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(manager).addSensor(accelerometer);
		return accelerometer;
	}

	/** A hand shaking the phone up and down: the accelerometer's y swings between +15 and -15. */
	static void shakeDevice(Sensor accelerometer) {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < 6; i++) {
			// Even steps give +15 and odd steps give -15, so y goes 15, -15, 15, -15, 15, -15,
			// with timestamps 0 to 5 and 50 ms between events.
			float y = i % 2 == 0 ? 15f : -15f;
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 0f, y, 0f }).setTimestamp(i).build());
			Host.later(50);
		}
	}
}
