/*
 * Sets the button's icon to frame what (0 to 3), on the looper of the thread that built the
 * button.
 */
package com.brabedex.wemedia.audio.view.component;

import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {
	final AudioPlayButton button;

	PlayHandler(AudioPlayButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		button.imageView.setImageResource(button.frameResIds[msg.what]);
	}
}
