package com.group.video;

import android.media.MediaPlayer;

/**
 * Static slot that VideoView sets on each open. VideoView.release does not clear it.
 */
public class MediaPlayerHolder {
	public static MediaPlayer mediaPlayer = null;
	/**
	 * @return the mediaPlayer
	 */
	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * @param mediaPlayerP the mediaPlayer to set
	 */
	public static void setMediaPlayer(MediaPlayer mediaPlayerP) {
		mediaPlayer = mediaPlayerP;
	}
}
