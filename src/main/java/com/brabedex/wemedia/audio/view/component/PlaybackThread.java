/*
 * Cycles the play icon through frames 1, 2, 3, 0 every 250 ms while the button's playing flag
 * stays set.
 */
package com.brabedex.wemedia.audio.view.component;

class PlaybackThread extends Thread {
	final PlayCallback callback;

	PlaybackThread(PlayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		int i = 0;
		callback.clickListener.button.playing = true;
		while (callback.clickListener.button.playing) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			if (i == 3)
				i = 0;
			else
				i++;
			callback.clickListener.button.animHandler.sendEmptyMessage(i);
		}
		// Resets the icon to its idle frame once playing is cleared.
		callback.clickListener.button.animHandler.sendEmptyMessage(0);
	}
}
