/*
 * Applies shake request results to ShakeActivity and drops every message while the activity is
 * paused. Code 0 with a loaded dataList shows the first photo and re-enables the reward button.
 * Code 5 toasts shareUrl, and code 6 locks the reward button showing the current score. Any other
 * code shows a long failure toast.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShakePhoto;
import com.brabedex.wemedia.view.ShakeDialog;

class ShakeHandler extends Handler {
	final ShakeActivity activity;

	ShakeHandler(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (!this.activity.paused) {
			if (message.what != 0) {
				if (message.what != 5) {
					if (message.what != 6) {
						Toast.makeText(this.activity, "获取妹子失败", Toast.LENGTH_LONG).show();
					} else {
						this.activity.rewardButton.setClickable(false);
						this.activity.rewardButton.setBackgroundResource(R.drawable.anniu2);
						// The label is the score followed by 分, so a score of 80 shows "80分".
						this.activity.rewardButton.setText(new StringBuilder(String.valueOf(ShakeDialog.score)).append("分").toString());
					}
				} else {
					Toast toast = Toast.makeText(this.activity, this.activity.shareUrl, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (this.activity.dataList != null) {
				if (this.activity.rewardButton != null) {
					this.activity.rewardButton.setClickable(true);
					this.activity.rewardButton.setBackgroundResource(R.drawable.anniu1);
					this.activity.rewardButton.setText(this.activity.getResources().getString(R.string.home_btn_take_take_flafter));
				}
				// Only element 0 is read, so an empty dataList throws IndexOutOfBoundsException
				// here.
				this.activity.rewardCount = ((ShakePhoto) this.activity.dataList.get(0)).getId();
				this.activity.shareTitle = ((ShakePhoto) this.activity.dataList.get(0)).getImageUrl();
				// 0 is View.VISIBLE. ShakeVisibilityListener hides this layout again once the
				// shake count reaches 0.
				this.activity.hintLayout.setVisibility(0);
				this.activity.hintLayout.startAnimation(this.activity.loadAnimation);
				// ShakeImageLoadListener shows and hides the progress bar around this load.
				this.activity.imageLoader.displayImage(this.activity.shareTitle, this.activity.shakeImage, this.activity.displayOptions, new ShakeImageLoadListener(this));
			}
		}
	}
}
