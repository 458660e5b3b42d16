package com.brabedex.wemedia.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** U3 (record a voice clip) and U4 (publish it: a voice post, a voice reply, played back from the server). */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class VoiceTest {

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
		Host.run(300);
		byte[] clip = Files.readAllBytes(CLIP.toPath());
		assertEquals("OggS", new String(clip, 0, 4, "ISO-8859-1"));
		assertEquals("Speex   ", new String(clip, 28, 8, "ISO-8859-1"));
		long samples = lastGranule(clip);
		assertTrue(String.valueOf(samples), samples > 8000 && samples < 3 * 8000);

		// one clip at a time: another asks to delete the first; deleted, a clip stopped at once is discarded
		composer.findViewById(R.id.ugc_activity_record_btn).performClick();
		assertEquals("亲，您已经录音了哦，要重录请删除之前录音", ShadowToast.getTextOfLatestToast());
		Host.withText(composer.getWindow().getDecorView(), "删除").performClick();
		assertEquals(View.GONE, composer.findViewById(R.id.audioPanel).getVisibility());
		composer.findViewById(R.id.ugc_activity_record_btn).performClick();
		PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		again.getContentView().findViewById(R.id.send_audio_button).performClick();
		Host.run(300);
		assertFalse(CLIP.exists());
		assertEquals(View.GONE, composer.findViewById(R.id.audioPanel).getVisibility());
		composer.finish();
	}

	/** The app started, 发布, the text field focused, and a microphone that hears a tone. */
	static NewUGCMainActivity composer() throws Exception {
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
		composer.findViewById(R.id.ugc_activity_record_btn).performClick();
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
			for (int b = 13; b >= 6; b--)
				granule = (granule << 8) | (ogg[at + b] & 0xff);
			int segments = ogg[at + 26] & 0xff;
			int body = 0;
			for (int s = 0; s < segments; s++)
				body += ogg[at + 27 + s] & 0xff;
			at += 27 + segments + body;
		}
		return granule;
	}
}
