/*
 * Drives the app's picture flows under Robolectric: photos taken with the camera or chosen from
 * the device's media store go into the older and newer composers, the album list, the image grid
 * and the preview, and become the profile, group and older "me" avatars. Each test starts from
 * appStarted or from a screen launched by intent. It fills HostMediaStore, or the camera's output
 * file, with JPEGs made by picture and write. It answers the started pick, camera and crop intents
 * through the shadow activity, then checks the views and what StubServer recorded. cropFromAlbum
 * and assertCrop hold the album-then-crop steps that the avatar tests share.
 */
package com.brabedex.wemedia.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.MainTabMoreActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.views.CreateGroupActivity;
import com.brabedex.wemedia.group.views.GroupMainActivity;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalInfoActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.ugc.views.UGCMainActivity;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.multipleImageSelector.ImageGridActivity;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.util.multipleImageSelector.PhotoActivity;
import com.brabedex.wemedia.util.multipleImageSelector.TestPicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StubServer;

/** U8 (the older composer), U2 (the album list, the grid's limit, the preview), U9 (avatars): pictures from the device. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class PhotoPickTest {

	/**
	 * The post is found again in StubServer by this text, so this string is what links the stored
	 * row back to this test.
	 */
	private static final String TEXT = "茶话会的新茶具到了";

	/**
	 * The app's one waiting popup outlives its screen; a test that ends while an upload waits takes
	 * it down while the screen's window is still there, as the next screen's showPopup would.
	 */
	@After
	public void closeWaitingPopup() {
		// JUnit runs @After methods after every test, including one whose assertion failed while
		// an upload was still waiting.
		UiUtils.dismissPopup();
	}

	@Test
	public void shareWithOlderComposer() throws Exception {
		// The saved login and the home tab come first; the older composer below is then launched
		// on its own, not through the tabs.
		appStarted();
		// The store is installed before add is called, so the Uri that add returns names a row in
		// the store the app will query.
		HostMediaStore media = HostMediaStore.install();
		Uri inAlbum = media.add(picture("DCIM/Camera/tea.jpg", 60, 40, Color.rgb(200, 80, 40)), "Camera");
		// The composer gets its group from the "group" extra; the community_id "2" built here is
		// what the stored post must carry.
		UGCMainActivity composer = Host.launch(UGCMainActivity.class, new Intent().putExtra("group", group("2", "腐女茶话会")));
		((EditText) composer.findViewById(R.id.ugc_edit_info)).setText(TEXT);

		// an empty slot: 相册, the device's picker answers with the image's row in its media store
		GridView grid = (GridView) composer.findViewById(R.id.ugc_photos_grid);
		// getChildAt returns null until the grid has laid out its cells, so the six slots are
		// waited for before the first tap.
		assertTrue(Host.until(() -> grid.getChildCount() == 6));
		grid.getChildAt(0).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The 100 ms let the dialog's click start the picker before the shadow is asked for the
		// next activity started for a result.
		Host.later(100);
		IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The result carries only the store's Uri as its data, as a system picker's result would;
		// the composer must resolve it on its own.
		shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(inAlbum));

		// the next slot: 拍照, the camera writes the shot where the composer asked
		Host.later(100);
		// Slot 1 is the cell after slot 0, which the album photo now fills.
		grid.getChildAt(1).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.later(100);
		IntentForResult camera = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The composer names its own output file in EXTRA_OUTPUT, so the shot must be written at
		// that path before RESULT_OK is sent with no data Intent.
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(shot, 32, 48, Color.rgb(40, 160, 90));
		shadowOf(composer).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// The send button is found by its visible text, not by an id.
		Host.withText(composer.getWindow().getDecorView(), "发送").performClick();
		assertTrue(Host.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		// Once the upload succeeds, the text field is empty again: the composer has reset for a
		// new post.
		assertEquals("", ((EditText) composer.findViewById(R.id.ugc_edit_info)).getText().toString());

		// The post is looked up by its description, which is TEXT, in the stub's posts table.
		Map<String, Object> post = StubServer.find("posts", "des", TEXT);
		assertNotNull(post);
		assertEquals("2", post.get("community_id"));
		assertEquals(SavedLoginApplication.UID, post.get("uid"));
		List<Object> images = (List<Object>) post.get("images");
		// The images keep the order they were added in: index 0 is the 60x40 album picture,
		// checked by its width 60, and index 1 is the 32x48 camera shot, checked by its height 48.
		assertEquals(2, images.size());
		assertEquals(60, size((Map<String, Object>) images.get(0)).getWidth());
		assertEquals(48, size((Map<String, Object>) images.get(1)).getHeight());
	}

	@Test
	public void pickFromAlbums() throws Exception {
		MainTabActivity main = appStarted();
		// a fresh install: the folder for the composer's camera shots is made with the app's others
		assertTrue(Host.until(() -> new File(StoragePaths.photosDir).isDirectory()));

		// The seven Camera pictures have widths 40 to 46. Download is added last, so as the newest
		// album it is listed first, and Camera, with a count of 7, sits at position 1.
		HostMediaStore media = HostMediaStore.install();
		for (int i = 0; i < 7; i++)
			media.add(picture("DCIM/Camera/IMG_" + i + ".jpg", 40 + i, 30, Color.rgb(30 * i, 100, 150)), "Camera");
		media.add(picture("Download/saved.jpg", 50, 50, Color.BLUE), "Download");

		// The controller is kept so the test can drive the composer's lifecycle itself when other
		// screens cover it.
		ActivityController<NewUGCMainActivity> composing = openComposer(main);
		NewUGCMainActivity composer = composing.get();
		EditText content = (EditText) composer.findViewById(R.id.ugc_activity_text);
		// The content field is given the focus before the camera icon is tapped, as in the other
		// composer tests.
		TopicThreadTest.focus(composer, content);
		composer.findViewById(R.id.ugc_activity_camera_icon).performClick();
		// test_photo in the latest popup is the album choice, which starts TestPicActivity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.test_photo).performClick();
		// The composer is paused and stopped as if the album list covered it; the restart, start
		// and resume below give it the lifecycle it would see on coming back.
		composing.pause().stop();

		// the albums of the device, newest first, with their counts; a tap on one opens its images
		TestPicActivity albums = (TestPicActivity) Host.follow(composer);
		// Each album name is shown with its count: Download with 1, then Camera with 7.
		assertTrue(Host.until(() -> Host.texts(albums.getWindow().getDecorView()).containsAll(Arrays.asList("Download", "1", "Camera", "7"))));
		GridView albumGrid = (GridView) albums.findViewById(R.id.gridview);
		// Position 1 is the Camera album, going by the newest-first order set up above.
		albumGrid.performItemClick(albumGrid.getChildAt(1), 1, 1);
		assertTrue(albums.isFinishing());
		ImageGridActivity grid = (ImageGridActivity) Host.follow(albums);
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		// The grid's adapter holds all seven Camera pictures.
		assertEquals(7, images.getAdapter().getCount());

		// six are ticked; the seventh is refused with the limit's message
		for (int i = 0; i < 6; i++)
			images.getAdapter().getView(i, null, images).findViewById(0x7f0502ba).performClick();
		// This seventh click goes over the limit. After 100 ms the latest toast is checked for the
		// limit's message.
		images.getAdapter().getView(6, null, images).findViewById(0x7f0502ba).performClick();
		Host.later(100);
		assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
		// bt confirms the selection and finishes the grid screen.
		grid.findViewById(R.id.bt).performClick();
		assertTrue(grid.isFinishing());

		// back in the composer: its grid shows the six (no "+" cell at six)
		composing.restart().start().resume();
		GridView photos = (GridView) composer.findViewById(R.id.image_grid);
		// Two things must both reach 6: the composer adapter's count and the static
		// ImageSelectorData.bitmaps list that the selector screens and the composer read.
		assertTrue(Host.until(() -> photos.getAdapter().getCount() == 6 && ImageSelectorData.bitmaps.size() == 6));

		// the second photo previewed, deleted, and the preview left: the grid follows (five and "+")
		composing.pause().stop();
		// The click has a null view and position 1, which asks for a preview of the second photo.
		// The composer was stopped first because the preview covers it.
		photos.performItemClick(null, 1, 0);
		Intent preview = shadowOf(composer).getNextStartedActivity();
		// The preview is told which photo to show through the "ID" extra, here index 1.
		assertEquals(1, preview.getIntExtra("ID", -1));
		// The preview screen is launched straight from the intent the composer started.
		PhotoActivity photo = Host.launch(PhotoActivity.class, preview);
		ViewPager pager = (ViewPager) photo.findViewById(R.id.viewpager);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The path is read before the delete, because the delete shifts the list.
		String deleted = ImageSelectorData.paths.get(1);
		photo.findViewById(R.id.photo_bt_del).performClick();
		// The delete takes the page out of the pager at once: 6 pages become 5.
		assertEquals(5, pager.getAdapter().getCount());
		photo.findViewById(R.id.multi_photo_back).performClick();
		assertTrue(photo.isFinishing());
		composing.restart().start().resume();
		// Both values are waited on, so the adapter is not read before the deleted bitmap has left
		// the static list.
		assertTrue(Host.until(() -> photos.getAdapter().getCount() == 6 && ImageSelectorData.bitmaps.size() == 5));
		assertEquals(5, ImageSelectorData.paths.size());
		// The deleted path is gone from the selection, not merely hidden.
		assertTrue(!ImageSelectorData.paths.contains(deleted));
		composer.finish();
	}

	@Test
	public void profileAvatarFromAlbum() throws Exception {
		MainTabActivity main = appStarted();
		HostMediaStore media = HostMediaStore.install();
		// The selfie is 300x200; whatever the source size, the crop is asked for 150x150.
		Uri selfie = media.add(picture("DCIM/Camera/selfie.jpg", 300, 200, Color.rgb(220, 180, 160)), "Camera");
		PersonalInfoActivity info = openProfile(main);

		// 头像: 相册, the device's picker answers with the image, the crop screen is asked for a 150 px square
		((View) info.findViewById(R.id.personal_avatar).getParent()).performClick();
		// the crop screen hands back the square: it is shown and sent as the new avatar
		cropFromAlbum(info, selfie, Color.rgb(220, 180, 160));
		// The shown avatar is the 150 px bitmap that the crop result handed back.
		NetworkImageView avatar = (NetworkImageView) info.findViewById(R.id.personal_avatar);
		assertEquals(150, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// The avatar is sent in the background, so the test waits until the request is recorded.
		assertTrue(Host.until(() -> StubServer.lastRequest("member/alter_message") != null));
		Map<String, String> sent = (Map<String, String>) StubServer.lastRequest("member/alter_message").get("params");
		assertEquals(SavedLoginApplication.UID, sent.get("uid"));
		// The avatar parameter is Base64 text. The MIME decoder skips line breaks inside it, and
		// the decoded bytes read back as a 150 px wide image.
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(sent.get("avatar"))));
		assertEquals(150, png.getWidth());
	}

	/**
	 * 相册 in the open source dialog: the device's picker answers with the image, the crop screen
	 * is asked for it and hands back a 150 px square of the colour.
	 */
	private static void cropFromAlbum(Activity screen, Uri image, int colour) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The wait lets the dialog's click start the picker before the shadow is queried.
		Host.later(100);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		// The crop is started from inside the pick's result handler, so it is the very next
		// activity started for a result.
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertCrop(crop.intent, image);
		// The square matches the crop's 150x150 output and comes back in the "data" extra, as
		// return-data asks.
		Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		square.eraseColor(colour);
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
	}

	/** The camera's shot is cropped from the file the camera wrote; a crop that is cancelled changes nothing. */
	@Test
	public void profileAvatarFromCamera() throws Exception {
		PersonalInfoActivity info = openProfile(appStarted());
		// The number of requests so far is kept, so the test can show that the cancelled crop adds
		// none.
		int sent = StubServer.requests("member/alter_message").size();
		((View) info.findViewById(R.id.personal_avatar).getParent()).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait lets the camera choice start the camera intent before the shadow is queried.
		Host.later(100);
		IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The 320x240 shot is written where the app asked; the crop then reads from that same Uri.
		write(new File(output.getPath()), 320, 240, Color.GRAY);
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		// The crop's data must be the camera's output Uri, not a media store row.
		assertCrop(crop.intent, output);

		// The current drawable is saved, so the test can show the cancel leaves it as it was.
		Drawable before = ((NetworkImageView) info.findViewById(R.id.personal_avatar)).getDrawable();
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		// Host.run(200) gives any background send time to happen, so an unchanged count is
		// meaningful.
		Host.run(200);
		assertEquals(before, ((NetworkImageView) info.findViewById(R.id.personal_avatar)).getDrawable());
		assertEquals(sent, StubServer.requests("member/alter_message").size());
	}

	/** A new group's avatar: 创建 on the groups tab, 圈子头像, an album photo, cropped, sent to the group server. */
	@Test
	public void groupAvatarFromAlbum() throws Exception {
		MainTabActivity main = appStarted();
		HostMediaStore media = HostMediaStore.install();
		// The logo is a 200x200 picture in its own Pictures album.
		Uri logo = media.add(picture("Pictures/logo.jpg", 200, 200, Color.rgb(90, 60, 200)), "Pictures");
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Tab position 1 opens the groups screen inside the tab host.
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof GroupMainActivity));
		Activity groups = main.getLocalActivityManager().getCurrentActivity();
		// The 创建 button is tapped only after the login has loaded.
		assertTrue(Host.until(() -> AccountManager.getInstance().isLoggedIn()));
		Host.withText(groups.getWindow().getDecorView(), "创建").performClick();
		CreateGroupActivity create = (CreateGroupActivity) Host.follow(groups);

		((View) Host.withText(create.getWindow().getDecorView(), "圈子头像").getParent()).performClick();
		cropFromAlbum(create, logo, Color.rgb(90, 60, 200));
		// The group avatar uses the same request path as the profile avatar, so it is told apart
		// by the request's host.
		assertTrue(Host.until(() -> StubServer.lastRequest("member/alter_message") != null
				&& "api.groupapp.example".equals(StubServer.lastRequest("member/alter_message").get("host"))));
		Map<String, String> sent = (Map<String, String>) StubServer.lastRequest("member/alter_message").get("params");
		assertEquals("1", sent.get("XDEBUG_PROFILE"));
		BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(sent.get("avatar"))));
		// The decoded avatar is 150 px wide, the size of the square the crop returned.
		assertEquals(150, jpeg.getWidth());
	}

	/**
	 * The older "me" screen (no starter today; by intent) of a user signed in with the older
	 * account: its avatar, a shot from the camera, cropped, shown and sent as a file.
	 */
	@Test
	public void oldMeAvatarFromCamera() throws Exception {
		// The older account's preferences are saved before the app starts, so AccountHolder reads
		// a verified user with uid 10001. commit writes them before the launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings_account", 0).edit()
				.putBoolean("verified", true).putInt("uid", 10001).putString("nickname", "小碉").commit();
		appStarted();
		assertTrue(Host.until(() -> AccountHolder.isVerified()));
		// No tab opens this screen, so it is launched directly with an empty intent.
		MainTabMoreActivity more = Host.launch(MainTabMoreActivity.class, new Intent());
		ImageView avatar = (ImageView) more.findViewById(R.id.iv_main_tab_more_avatar);
		avatar.performClick();
		// Tapping the avatar shows a popup of sources; the latest popup window is that popup.
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(source.isShowing());
		source.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		// Choosing the camera closes the popup before the camera starts.
		assertTrue(!source.isShowing());
		IntentForResult camera = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(new File(output.getPath()), 320, 240, Color.DKGRAY);
		shadowOf(more).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(more).getNextStartedActivityForResult();
		assertCrop(crop.intent, output);

		Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.DKGRAY);
		shadowOf(more).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
		assertEquals(150, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		assertTrue(Host.until(() -> StubServer.lastRequest("member/upload_avatar") != null));
		// The uid was saved as the int 10001 and is sent as the string "10001".
		assertEquals("10001", ((Map<String, String>) StubServer.lastRequest("member/upload_avatar").get("params")).get("uid"));
	}

	/** The system crop screen, asked for a square of 150 px, the bitmap returned in the result. */
	private static void assertCrop(Intent crop, Uri image) {
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(image, crop.getData());
		// "crop" is checked as a string extra "true", while return-data is checked as a boolean; a
		// boolean "crop" extra would make getStringExtra give null.
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(1, crop.getIntExtra("aspectX", 0));
		assertEquals(1, crop.getIntExtra("aspectY", 0));
		assertEquals(150, crop.getIntExtra("outputX", 0));
		assertEquals(150, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	/** The Me tab (the saved login), then the profile row. */
	private static PersonalInfoActivity openProfile(MainTabActivity main) throws Exception {
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Tab position 3 is the Me tab.
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof PersonalMainActivity));
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		((View) me.findViewById(R.id.avatar).getParent()).performClick();
		// Host.follow returns the screen that the tap on the avatar's row started.
		return (PersonalInfoActivity) Host.follow(me);
	}

	/** The server refuses a group it doesn't know: its message is shown, nothing is stored. */
	@Test
	public void shareToUnknownGroup() throws Exception {
		// appStarted is not called here: the composer is launched directly, with a group id "99"
		// that the stub server has no record of.
		UGCMainActivity composer = Host.launch(UGCMainActivity.class, new Intent().putExtra("group", group("99", "不存在的圈子")));
		((EditText) composer.findViewById(R.id.ugc_edit_info)).setText("这条发不出去");
		// The table size is kept, so the test can show that the refused post stores nothing.
		int posts = StubServer.table("posts").size();
		Host.withText(composer.getWindow().getDecorView(), "发送").performClick();
		assertTrue(Host.until(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(posts, StubServer.table("posts").size());
		// The text stays in the field, so the user can try again.
		assertEquals("这条发不出去", ((EditText) composer.findViewById(R.id.ugc_edit_info)).getText().toString());
	}

	/** The user has the app open (started from the launcher, the home tab shown). */
	static MainTabActivity appStarted() {
		// Host.returningUser prepares the saved login first. The wait ends only when the tab
		// host's current child is the home tab.
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		assertTrue(Host.until(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainHomeTabActivity));
		return main;
	}

	/** 发布 on the home tab; the composer kept as the system keeps it, to be covered and uncovered. */
	static ActivityController<NewUGCMainActivity> openComposer(MainTabActivity main) throws Exception {
		// 发布 is tapped only after both the account and at least one group have loaded.
		assertTrue(Host.until(() -> AccountManager.getInstance().getBaseAccount() != null
				&& GroupManager.getInstance().getGroups().size() > 0));
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		Host.withText(home.getWindow().getDecorView(), "发布").performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewUGCMainActivity.class.getName(), next.getComponent().getClassName());
		// setup takes the composer through create, start and resume. The controller is returned,
		// so callers can pause, stop and restart it later.
		ActivityController<NewUGCMainActivity> composer = Robolectric.buildActivity(NewUGCMainActivity.class, next).setup();
		// The 16 ms let one frame pass before the composer is used.
		Host.later(16);
		return composer;
	}

	static GroupInfoBean group(String id, String name) {
		// The bean carries only an id and a name, which is all these composer tests read.
		GroupInfoBean group = new GroupInfoBean();
		group.setCommunity_id(id);
		group.setName(name);
		return group;
	}

	/** The stored image of a post, decoded. */
	private static BufferedImage size(Map<String, Object> image) throws Exception {
		// The stored post's image map gives the file's key in StubServer; that file's bytes are
		// decoded into an image.
		return ImageIO.read(new ByteArrayInputStream(StubServer.file((String) image.get("path"))));
	}

	/** A photo on the device's storage. */
	static File picture(String path, int width, int height, int color) throws Exception {
		// The path is relative to external storage, where the media store's rows point.
		File file = new File(Environment.getExternalStorageDirectory(), path);
		write(file, width, height, color);
		return file;
	}

	static void write(File file, int width, int height, int color) throws Exception {
		// The folders are created first, because paths such as DCIM/Camera may not exist on a
		// fresh sandbox.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// A solid bitmap of the given size and colour is saved as a JPEG at quality 90.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
