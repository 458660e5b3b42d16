/*
 * Publishes posts through the newer composer, NewUGCMainActivity, reached from the home tab of a
 * launched app with a saved login, and checks both the screen and what StubServer recorded.
 * openComposer waits for the account and groups before tapping 发布. type and TopicThreadTest.focus
 * give fields the focus that the composer's "+" and send actions are used with; pickFromAlbum
 * fills the composer from a generated album, and chooseGroup turns the group wheel.
 * publishPostWithPhoto follows the images from the check_files request to the stored files, then
 * the post/add parameters, the stored post and the home feed; the other tests check the
 * six-picture limit and the title length.
 */
package com.brabedex.wemedia.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.util.multipleImageSelector.ImageGridActivity;
import com.brabedex.wemedia.util.multipleImageSelector.ImageItem;
import com.brabedex.wemedia.util.multipleImageSelector.TestPicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StubServer;

/** U1 + U2: a logged-in user publishes a post with a camera photo and an album photo to a group from the composer. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class PublishTest {

	/**
	 * The title is long enough to pass the composer's length check, and the stored post is found
	 * again by it.
	 */
	private static final String TITLE = "周末去爬山";
	private static final String TEXT = "山顶的风景真不错，下次一起来吧";

	@Test
	public void publishPostWithPhoto() throws Exception {
		NewUGCMainActivity composer = openComposer();
		type(composer, R.id.ugc_activity_title, TITLE);
		EditText content = type(composer, R.id.ugc_activity_text, TEXT);

		// "+" with the text field focused offers the camera; the camera writes the shot where asked
		TopicThreadTest.focus(composer, content);
		// The popup only appears after the tap, so it is read from the application's latest popup
		// window.
		composer.findViewById(R.id.ugc_activity_camera_icon).performClick();
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// up_photo is the camera choice in the source popup.
		source.getContentView().findViewById(R.id.up_photo).performClick();
		IntentForResult camera = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The composer chooses the output path, and its folder may not exist yet, so it is created
		// before writing.
		shot.getParentFile().mkdirs();
		// The shot is 64x48; those sizes are checked later against the uploaded file and the
		// post's image data.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(30, 120, 200));
		FileOutputStream out = new FileOutputStream(shot);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result has no data Intent; the composer reads the file it named itself.
		shadowOf(composer).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// U2: a second photo from the album
		pickFromAlbum(composer, content, 1);

		// The wheel returns a group name, and the group's id is then looked up by that name in the
		// stub's groups table.
		String groupName = chooseGroup(composer);
		Map<String, Object> group = StubServer.find("groups", "name", groupName);
		assertNotNull("chosen group " + groupName, group);
		String groupId = (String) group.get("community_id");

		// The content field takes the focus again before the send button is tapped.
		TopicThreadTest.focus(composer, content);
		composer.findViewById(R.id.ugc_upload_btn_text).performClick();
		// A successful publish finishes the composer; its toast is then the latest one.
		assertTrue(Host.until(() -> composer.isFinishing()));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// the image went to the cloud store under the key the app checked and posted
		String key = (String) ((Map<String, String>) StubServer.lastRequest("post/check_files").get("params")).get("path[0]");
		// The key is passed as the assertion message, so a failure shows the key that came back.
		assertTrue(key, key.startsWith("diaobaoimg/"));
		byte[] uploaded = StubServer.file(key);
		assertNotNull(uploaded);
		// the photo re-encoded as the app sends it: a JPEG of the shot's size
		BufferedImage stored = ImageIO.read(new ByteArrayInputStream(uploaded));
		assertEquals(64, stored.getWidth());
		assertEquals(48, stored.getHeight());

		Map<String, String> add = (Map<String, String>) StubServer.lastRequest("post/add").get("params");
		assertEquals(TITLE, add.get("title"));
		assertEquals(TEXT, add.get("text"));
		assertEquals(groupId, add.get("community_id"));
		assertEquals(SavedLoginApplication.UID, add.get("uid"));
		// the list is in the order the uploads finished
		JSONArray images = new JSONArray(add.get("image"));
		// The uploads can finish in either order. If the first image's path is the camera key,
		// first is 0 and the album image is at 1; otherwise first is 1 and the album image is at
		// 0.
		int first = images.getJSONObject(0).getString("path").equals(key) ? 0 : 1;
		JSONObject image = images.getJSONObject(first);
		assertEquals(key, image.getString("path"));
		assertEquals(64, image.getInt("width"));
		assertEquals(48, image.getInt("height"));
		// path[1] in the same check_files request is the album picture, whose stored file is 40
		// wide.
		String albumKey = ((Map<String, String>) StubServer.lastRequest("post/check_files").get("params")).get("path[1]");
		assertEquals(40, ImageIO.read(new ByteArrayInputStream(StubServer.file(albumKey))).getWidth());
		assertEquals(albumKey, images.getJSONObject(1 - first).getString("path"));

		Map<String, Object> post = StubServer.find("posts", "title", TITLE);
		assertEquals(TEXT, post.get("des"));
		assertEquals(groupId, post.get("community_id"));
		assertEquals(SavedLoginApplication.UID, post.get("uid"));
		// The stored post keeps the image order the app sent, so the camera image is at the same
		// index first.
		assertEquals(key, ((Map<String, Object>) ((List<Object>) post.get("images")).get(first)).get("path"));

		// the home feed shows it
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		// The feed is launched on its own and waited on until the new title appears among its
		// texts.
		assertTrue(Host.until(() -> Host.texts(home.getWindow().getDecorView()).contains(TITLE)));
	}

	/** U2: six pictures from the album fill the post; "+" then says so and offers no seventh. */
	@Test
	public void sixPicturesAtMost() throws Exception {
		NewUGCMainActivity composer = openComposer();
		EditText content = type(composer, R.id.ugc_activity_text, TEXT);
		// Six pictures are picked at once, which fills the post to its limit.
		PopupWindow source = pickFromAlbum(composer, content, 6);

		TopicThreadTest.focus(composer, content);
		composer.findViewById(R.id.ugc_activity_camera_icon).performClick();
		// With six pictures, a tap on "+" gives the limit toast instead of the source popup.
		assertEquals("亲，一次只能上传6张图片哦", ShadowToast.getTextOfLatestToast());
		// The latest popup is still the one from the pick, which shows that no new popup was
		// opened.
		assertSame(source, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// leaving the composer empties it for the next post
		composer.finish();
	}

	/**
	 * "+", 相册, an album's grid of n new 40x30 pictures as the album list opens it, each ticked,
	 * done; the source popup that "+" showed.
	 */
	private static PopupWindow pickFromAlbum(NewUGCMainActivity composer, EditText content, int n) throws Exception {
		ArrayList<ImageItem> album = new ArrayList<ImageItem>();
		for (int i = 0; i < n; i++) {
			// The pictures are written under the app's files folder, and their paths are handed to
			// the grid directly.
			File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/" + i + ".jpg");
			picked.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(picked);
			// The bitmap is not filled with a colour, so only its 40x30 size matters to the
			// checks.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			ImageItem item = new ImageItem();
			item.path = picked.getPath();
			album.add(item);
		}
		TopicThreadTest.focus(composer, content);
		composer.findViewById(R.id.ugc_activity_camera_icon).performClick();
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		source.getContentView().findViewById(R.id.test_photo).performClick();
		// The album list is only checked by its class name and never run. The grid is launched
		// with the list under "imagelist", as the album list would open it.
		assertEquals(TestPicActivity.class.getName(), shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
		ImageGridActivity grid = Host.launch(ImageGridActivity.class, new Intent().putExtra("imagelist", album));
		for (int i = 0; i < n; i++)
			((GridView) grid.findViewById(R.id.gridview)).getChildAt(i).findViewById(R.id.image).performClick();
		// bt confirms the ticks and finishes the grid, which hands the picks back to the composer.
		grid.findViewById(R.id.bt).performClick();
		assertTrue(grid.isFinishing());
		return source;
	}

	@Test
	public void shortTitleIsRefused() throws Exception {
		NewUGCMainActivity composer = openComposer();
		// "爬山" has 2 characters, which is under the 4 to 20 the composer requires.
		type(composer, R.id.ugc_activity_title, "爬山");
		EditText content = type(composer, R.id.ugc_activity_text, TEXT);
		TopicThreadTest.focus(composer, content);
		// Every request under "/post/" is counted, so the test can show that no post request
		// follows the refusal.
		int before = StubServer.requests("/post/").size();
		composer.findViewById(R.id.ugc_upload_btn_text).performClick();
		// The 300 ms give any request time to be recorded before the count is compared.
		Host.run(300);
		assertEquals("亲，标题过短（4~20字）", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StubServer.requests("/post/").size());
	}

	/**
	 * The app started from the launcher (a returning, logged-in user), the user's groups loaded,
	 * then "发布" on the home tab.
	 */
	private static NewUGCMainActivity openComposer() throws Exception {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		// All three conditions are waited on together: the home tab, the base account and a loaded
		// group list.
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainHomeTabActivity
				&& AccountManager.getInstance().getBaseAccount() != null
				&& GroupManager.getInstance().getGroups().size() > 0));
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		Host.withText(home.getWindow().getDecorView(), "发布").performClick();
		// Host.follow returns the composer that 发布 started.
		return (NewUGCMainActivity) Host.follow(home);
	}

	/** The composer's group: open the wheel, turn it up past "不选择圈子", confirm; the chosen group's name. */
	static String chooseGroup(Activity composer) {
		((View) composer.findViewById(R.id.group_title).getParent()).performClick();
		// The wheel is given 100 ms to show before it is dragged.
		Host.run(100);
		View wheel = composer.findViewById(R.id.group_wheel);
		// The drag goes upward, from 80% to 30% of the wheel's height, which turns it past the
		// first entry.
		Host.drag(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 0.8f, wheel.getWidth() / 2f, wheel.getHeight() * 0.3f);
		// The 1500 ms of frames let the wheel's scroll settle before 确定 is tapped.
		Host.frames(composer, 1500);
		composer.findViewById(R.id.ugc_group_sure).performClick();
		// The chosen group's name is read back from the title view that the confirm updates.
		return ((TextView) composer.findViewById(R.id.group_title)).getText().toString();
	}

	private static EditText type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		// The field is focused before setText, as a user's tap would focus it.
		TopicThreadTest.focus(activity, edit);
		edit.setText(text);
		return edit;
	}
}
