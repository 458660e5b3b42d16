/*
 * Robolectric tests that record a voice clip through the microphone HostMicrophone installs, check
 * the Speex-in-Ogg file the app leaves at CLIP, and follow the clip through publishing to
 * StubServer and playback from a server download. composer() makes CLIP's folder and installs the
 * microphone before it opens the composer. record() must come after that setup, since it presses a
 * record button and waits for the popup to count two seconds. lastGranule walks the Ogg page
 * headers so the clip's length can be checked in samples. The tests share the CLIP file and
 * StubServer's tables and request log.
 */
package com.brabedex.wemedia.ugc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.contents.views.SingleVoiceActivity;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.view.HomeListView;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import server.StubServer;

/** U3 (record a voice clip) and U4 (publish it: a voice post, a voice reply, played back from the server). */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class VoiceTest {

	@Before
	public void freshProcess() throws Exception {
		TopicThreadTest.dropSharedInflater();
	}

	private static final String TITLE = "早安问候语音";
	private static final String TEXT = "今天也要元气满满哦，早安";

	/** Where the app records (the device's storage). */
	static final File CLIP = new File("/mnt/sdcard/gauss.spx");

	@Test
	public void recordVoiceClip() throws Exception {
		NewUGCMainActivity composer = composer();
		PopupWindow popup = record(composer);
		View recording = popup.getContentView();
		assertEquals(R.drawable.recording_3, shadowOf(((ImageView) recording.findViewById(R.id.volume_image)).getDrawable()).getCreatedFromResId());
		recording.findViewById(R.id.send_audio_button).performClick();
		assertFalse(popup.isShowing());

		// the composer holds the two-second clip; the file is Speex in Ogg, of 8 kHz samples, over a second of them
		assertEquals(View.VISIBLE, composer.findViewById(R.id.audioPanel).getVisibility());
		assertEquals("2\"", ((TextView) composer.findViewById(R.id.ugc_activity_audio_length)).getText().toString());
		// Gives the recorder's thread time to write its last pages; read sooner, the file can be
		// cut short and lastGranule would see fewer samples.
		Host.run(300);
		byte[] clip = Files.readAllBytes(CLIP.toPath());
		// Every Ogg page starts with the capture pattern OggS, and the first page's body begins at
		// byte 28 (a 27-byte header plus one segment-table byte), where the Speex header opens
		// with its eight-character marker.
		assertEquals("OggS", new String(clip, 0, 4, "ISO-8859-1"));
		assertEquals("Speex   ", new String(clip, 28, 8, "ISO-8859-1"));
		long samples = lastGranule(clip);
		// At 8000 samples a second, a two-second clip ends near granule 16000; the bounds accept
		// anything over one second and under three of audio.
		assertTrue(String.valueOf(samples), samples > 8000 && samples < 3 * 8000);

		// a post has a clip or photos, not both; one clip at a time: another asks to delete the
		// first; deleted, a clip stopped at once is discarded
		composer.findViewById(R.id.ugc_activity_camera_icon).performClick();
		assertEquals("亲，语音和图片只能选择一种哦", ShadowToast.getTextOfLatestToast());
		composer.findViewById(R.id.ugc_activity_record_btn).performClick();
		assertEquals("亲，您已经录音了哦，要重录请删除之前录音", ShadowToast.getTextOfLatestToast());
		Host.withText(composer.getWindow().getDecorView(), "删除").performClick();
		assertEquals(View.GONE, composer.findViewById(R.id.audioPanel).getVisibility());
		composer.findViewById(R.id.ugc_activity_record_btn).performClick();
		// This press opened a new popup, so it is looked up again; sending from it before the
		// counter moves stops the recording at once.
		PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		again.getContentView().findViewById(R.id.send_audio_button).performClick();
		Host.run(300);
		assertFalse(CLIP.exists());
		assertEquals(View.GONE, composer.findViewById(R.id.audioPanel).getVisibility());
		composer.finish();
	}

	@Test
	public void publishVoicePost() throws Exception {
		NewUGCMainActivity composer = composer();
		((EditText) composer.findViewById(R.id.ugc_activity_title)).setText(TITLE);
		EditText content = (EditText) composer.findViewById(R.id.ugc_activity_text);
		content.setText(TEXT);
		record(composer).getContentView().findViewById(R.id.send_audio_button).performClick();

		// chooseGroup picks a group on the composer and returns its name; the matching StubServer
		// row gives the community_id the post must carry.
		String groupId = (String) StubServer.find("groups", "name", PublishTest.chooseGroup(composer)).get("community_id");

		// 发布: the clip goes to the cloud store with a token from post/get_token, then post/add
		TopicThreadTest.focus(composer, content);
		composer.findViewById(R.id.ugc_upload_btn_text).performClick();
		// A successful publish finishes the composer, and assertTrue fails if Host.until reports
		// that it never did.
		assertTrue(Host.until(() -> composer.isFinishing()));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> post = StubServer.find("posts", "title", TITLE);
		assertEquals(TEXT, post.get("des"));
		assertEquals(groupId, post.get("community_id"));
		assertEquals("2", post.get("length"));
		String url = (String) post.get("play_url");
		assertTrue(url, url.startsWith("http://img.audio-app.example/"));
		byte[] clip = Files.readAllBytes(CLIP.toPath());
		// The part of play_url after the image host's prefix is the key StubServer stored the
		// upload under, and that upload must hold exactly CLIP's bytes.
		assertArrayEquals(clip, StubServer.file(url.substring("http://img.audio-app.example/".length())));

		// another phone (no cached copy) opens it from the feed's bean, as the lists open voice
		// posts, and plays it: the clip comes from the server and goes to the speaker
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView feed = (HomeListView) home.findViewById(R.id.homeList);
		assertTrue(Host.until(() -> feed.getAdapter().getCount() > 0 && TITLE.equals(((HomeTopListAdapter) feed.getAdapter()).getBean(0).getTitle())));
		HomeTopBean bean = ((HomeTopListAdapter) feed.getAdapter()).getBean(0);
		// Emptying the audio cache makes SingleVoiceActivity fetch the clip from the server
		// instead of reading a local copy.
		for (File cached : new File(StoragePaths.audioCacheDir).listFiles())
			cached.delete();
		// A one-element array lets the lambda add to the count; each buffer written to an
		// AudioTrack adds its byte length, so a positive total means sound was played.
		final long[] played = new long[1];
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);
		SingleVoiceActivity voice = Host.launch(SingleVoiceActivity.class, new Intent().putExtra("data", bean));
		voice.findViewById(R.id.article_header_voice_play).performClick();
		assertTrue(Host.until(() -> played[0] > 0));
		assertEquals(url.substring("http://img.audio-app.example".length()), StubServer.lastRequest(url.substring(url.lastIndexOf('/'))).get("path"));
		// The download is cached in audioCacheDir under the full URL's String.hashCode, written in
		// decimal, and must match the recorded clip byte for byte.
		assertArrayEquals(clip, Files.readAllBytes(new File(StoragePaths.audioCacheDir + url.hashCode()).toPath()));
	}

	@Test
	public void voiceReplyToTopic() throws Exception {
		CLIP.getParentFile().mkdirs();
		HostMicrophone.install();
		UGCTopicActivity topic = TopicThreadTest.openTopic("你的第一台相机");
		ListView list = (ListView) topic.findViewById(R.id.group_feed_list);
		// Waits for the replies to load, then keeps their count so the new reply can be checked to
		// land right after them.
		assertTrue(Host.until(() -> TopicThreadTest.replies(list).getCount() > 0));
		int rows = TopicThreadTest.replies(list).getCount();
		// the window's first focusable view, the thread's list, has the focus
		TopicThreadTest.focus(topic, list);

		// 语音参与: two seconds, then confirm: the clip is uploaded and posted as a reply in the topic
		PopupWindow popup = record(topic, Host.withText(topic.getWindow().getDecorView(), "语音参与"));
		popup.getContentView().findViewById(R.id.send_audio_button).performClick();
		assertTrue(Host.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, String> add = (Map<String, String>) StubServer.lastRequest("post/add").get("params");
		assertEquals("api.audio-app.example", StubServer.lastRequest("post/add").get("host"));
		assertEquals("1035", add.get("topic_id"));
		assertEquals("1", add.get("community_id"));
		assertEquals("2", add.get("length"));
		String key = add.get("play_url");
		// the screen reads the file as soon as the recording is confirmed, while the recorder's
		// thread may still be writing its last pages: what is sent is the file so far
		byte[] sent = StubServer.file(key);
		assertEquals("OggS", new String(sent, 0, 4, "ISO-8859-1"));
		Host.run(300);
		byte[] clip = Files.readAllBytes(CLIP.toPath());
		// Once the recorder has had time to finish, what was sent must equal the start of the full
		// clip, byte for byte.
		assertArrayEquals(sent, Arrays.copyOf(clip, sent.length));
		Map<String, Object> reply = StubServer.find("posts", "play_url", "http://img.audio-app.example/" + key);
		assertEquals("1035", reply.get("topic_id"));
		assertEquals(SavedLoginApplication.UID, reply.get("uid"));
		// the thread fetches it after the last reply it has
		assertTrue(Host.until(() -> TopicThreadTest.replies(list).getCount() == rows + 1));
		assertEquals(reply.get("id"), ((HomeTopBean) TopicThreadTest.replies(list).getItem(rows)).getId());

		// the close button ends a recording without sending it
		int posts = StubServer.table("posts").size();
		int requests = StubServer.requests("/post/").size();
		PopupWindow closed = record(topic, Host.withText(topic.getWindow().getDecorView(), "语音参与"));
		closed.getContentView().findViewById(R.id.close_button).performClick();
		Host.run(500);
		assertFalse(closed.isShowing());
		assertEquals(posts, StubServer.table("posts").size());
		assertEquals(requests, StubServer.requests("/post/").size());
	}

	/** The app started, 发布, the text field focused, and a microphone that hears a tone. */
	static NewUGCMainActivity composer() throws Exception {
		// The recorder writes under /mnt/sdcard, so the folder must exist, and the microphone must
		// be installed before any recording starts.
		CLIP.getParentFile().mkdirs();
		HostMicrophone.install();
		MainTabActivity main = PhotoPickTest.appStarted();
		ActivityController<NewUGCMainActivity> composing = PhotoPickTest.openComposer(main);
		NewUGCMainActivity composer = composing.get();
		TopicThreadTest.focus(composer, composer.findViewById(R.id.ugc_activity_text));
		return composer;
	}

	/** The record button, then two seconds of talking (the counter shows 2"). */
	static PopupWindow record(NewUGCMainActivity composer) {
		return record(composer, composer.findViewById(R.id.ugc_activity_record_btn));
	}

	/**
	 * Presses the given button on any screen that opens the recording popup, and returns that
	 * popup, still showing, once its timer reads 2"; the test fails if the popup is not showing or
	 * the counter never gets there.
	 */
	static PopupWindow record(Activity screen, View button) {
		button.performClick();
		// The application's shadow tracks popups as they are shown, so the latest one is the popup
		// this click opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		TextView time = (TextView) popup.getContentView().findViewById(R.id.time_text);
		assertTrue(Host.until(() -> "2\"".equals(time.getText().toString())));
		return popup;
	}

	/** The granule position (samples so far) of the last Ogg page. */
	static long lastGranule(byte[] ogg) {
		long granule = -1;
		for (int at = 0; at + 27 <= ogg.length;) {
			granule = 0;
			// The granule position is eight little-endian bytes at offsets 6 to 13; reading from
			// 13 down puts the high byte first, so 80 3E followed by six zero bytes gives 0x3E80 =
			// 16000.
			for (int b = 13; b >= 6; b--)
				granule = (granule << 8) | (ogg[at + b] & 0xff);
			// Byte 26 counts the segment-table entries after the header, and the page body's
			// length is the sum of those entries.
			int segments = ogg[at + 26] & 0xff;
			int body = 0;
			for (int s = 0; s < segments; s++)
				body += ogg[at + 27 + s] & 0xff;
			// Moves to the next page: with two segments of 255 and 10 bytes, the next header
			// starts 27 + 2 + 265 = 294 bytes further on.
			at += 27 + segments + body;
		}
		return granule;
	}
}
