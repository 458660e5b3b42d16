/*
 * Updates the record popup's time text and volume image on the handler's thread, from messages
 * posted to RecordPopup's handler.
 */
package com.brabedex.wemedia.audio.view.component;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class RecordPopupHandler extends Handler {
	final RecordPopup popup;
	RecordPopupHandler(RecordPopup popup) {
		this.popup = popup;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			popup.timeText.setText(popup.seconds + "\"");
			if (popup.seconds >= 60) {
				popup.volumeImage.setImageResource(popup.volumeResIds[0]);
				popup.timeText.setTextColor(Color.parseColor("#ff0000"));
			}
		}
		else if (msg.what == 1) {
			// Maps arg1 to volume images 1 to 4; for example, 10 gives 1, 60 gives 3, and 100
			// gives 5, which is capped to 4.
			int imageId = msg.arg1 / 25 + 1;
			if(imageId > 4) imageId = 4;
			popup.volumeImage.setImageResource(popup.volumeResIds[imageId]);
			if (popup.seconds >= 60) {
				popup.volumeImage.setImageResource(popup.volumeResIds[0]);
			}
		}
		if (msg.what == 2) {
			// Each message flips the flag, so the text alternates between transparent and red to
			// blink.
			popup.textVisible = !popup.textVisible;
			if(popup.textVisible) {
				popup.timeText.setTextColor(Color.TRANSPARENT);
			}else {
				popup.timeText.setTextColor(Color.RED);
			}
		}
	}
}
