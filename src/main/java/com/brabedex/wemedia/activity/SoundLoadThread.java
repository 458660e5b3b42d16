/*
 * Keeps the asset file descriptor only for the duration of the load call. If an IOException
 * occurs, key 0 stays unset in resultMap.
 */
package com.brabedex.wemedia.activity;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Loads the shake sound into the activity's SoundPool off the UI thread and stores its sound id
 * under key 0 of resultMap, where ShakeStartListener reads it.
 */
class SoundLoadThread extends Thread {
	final ShakeActivity activity;

	SoundLoadThread(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			AssetFileDescriptor soundFile = this.activity.getAssets().openFd("sound/notify.mp3");
			// SoundPool.load returns the sound id at once, with priority 1, while decoding may
			// still be in progress.
			this.activity.resultMap.put(Integer.valueOf(0),
					Integer.valueOf(this.activity.soundPool.load(soundFile, 1)));
			soundFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
