/*
 * Plays the button's URL through AudioUploader, from the cache or by download, with a PlayCallback
 * that animates this button.
 */
package com.brabedex.wemedia.audio.view.component;

import android.view.View;

import com.brabedex.wemedia.audio.manager.AudioUploader;

class PlayClickListener implements View.OnClickListener {
	final AudioPlayButton button;

	PlayClickListener(AudioPlayButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		AudioUploader.getInstance().playAudio(button.playUrl, new PlayCallback(this));
	}
}
