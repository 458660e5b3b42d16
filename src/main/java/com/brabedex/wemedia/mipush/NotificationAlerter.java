/*
 * Eager singleton that plays the alert for incoming push messages. The instance is built when the
 * class loads, using WeMediaApplication.appContext, so that context must be set before the first
 * getInstance call. The constructor sets the music stream to half its maximum volume and loads an
 * asset sound into a MediaPlayer, while playNotification plays the system's default notification
 * ringtone.
 */
package com.brabedex.wemedia.mipush;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.brabedex.wemedia.WeMediaApplication;

import java.io.IOException;

public class NotificationAlerter {

	private Context context;
	private MediaPlayer mediaPlayer;
	private AssetFileDescriptor soundFile;
	private Vibrator vibrator;
	long[] vibratePattern = { 100, 400 };

	private static NotificationAlerter instance = new NotificationAlerter();

	public static NotificationAlerter getInstance() {
		return instance;
	}

	private NotificationAlerter() {
		context = WeMediaApplication.appContext;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer division rounds down, e.g. a maximum of 15 gives 7.
		int halfMax = maxVolume / 2;
		// A flags value of 0 changes the volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, halfMax, 0);
		mediaPlayer = new MediaPlayer();
		try {
			// If the asset is missing, the IOException is caught and printed, and the player is
			// left with no data source.
			soundFile = context.getAssets().openFd("sound/notify.mp3");
			mediaPlayer.setDataSource(soundFile.getFileDescriptor(),
					soundFile.getStartOffset(), soundFile.getLength());
			soundFile.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public Ringtone getRingtone(int type) {
		// RingtoneManager may return null when no ringtone can be resolved, which is why
		// playNotification checks for null.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		Ringtone rt = RingtoneManager.getRingtone(context, uri);
		return rt;
	}

	public void playNotification() {
		Ringtone rt = getRingtone(RingtoneManager.TYPE_NOTIFICATION);
		if (rt != null) {
			rt.play();
		}
	}

}
