/*
 * Ties playback to one button: on start it ends the previous button's animation, makes this button
 * currentPlaying and animates it; on stop it ends the animation.
 */
package com.brabedex.wemedia.audio.view.component;

import com.gauss.audio.ProgressListener;

class PlayCallback implements ProgressListener {
	final PlayClickListener clickListener;

	PlayCallback(PlayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onStart() {
		if (AudioPlayButton.currentPlaying != null)
			AudioPlayButton.currentPlaying.playing = false;
		AudioPlayButton.currentPlaying = clickListener.button;
		new PlaybackThread(this).start();
	}

	@Override
	public void onStop() {
		clickListener.button.playing = false;
	}
}
