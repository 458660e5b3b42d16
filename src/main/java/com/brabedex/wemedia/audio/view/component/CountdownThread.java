/*
 * Counts recording seconds for RecordPopup and stops the recorder at 60 or when recording ends.
 * After reaching 60 it blinks the time text until the popup is dismissed.
 */
package com.brabedex.wemedia.audio.view.component;

class CountdownThread extends Thread {
	final RecordPopup popup;

	CountdownThread(RecordPopup popup) {
		this.popup = popup;
		popup.countdown = this;
	}

	@Override
	public void run() {
		while (popup.seconds < 60 && popup.recording) {
			try {
				Thread.sleep(1000);
				// Returns before touching the recorder, leaving it to the newer countdown.
				if (popup.countdown != this) return;
				popup.handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			popup.seconds++;
		}
		popup.recorder.setRecording(false);
		if(popup.seconds >= 60) {
			popup.blinking = true;
			while (popup.blinking) {
				try {
					Thread.sleep(500);
					popup.handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
