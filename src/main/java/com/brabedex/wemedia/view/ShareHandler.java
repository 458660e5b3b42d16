package com.brabedex.wemedia.view;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.brabedex.wemedia.R;

/**
 * What 0 disables the count button, turns it black and shows ShakeDialog.score. Every
 * other what shows toastMessage centered.
 */
class ShareHandler extends Handler {
	final SharePopupDialog owner;

	ShareHandler(SharePopupDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.countButton.setClickable(false);
			owner.countButton.setBackgroundResource(R.drawable.bg_button_black);
			owner.countButton.setText(ShakeDialog.score + "分");
		} else {
			Toast toast = Toast.makeText(owner.context, owner.toastMessage,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}
	
}
