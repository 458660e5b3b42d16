package com.brabedex.wemedia;

import android.os.Handler;
import android.os.Message;

class MoreTabHandler extends Handler {
	final MainTabMoreActivity activity;

	MoreTabHandler(MainTabMoreActivity activity) {
	  this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // What 1 reloads the user info and what 2 refreshes the unread count badges; other codes
        // are ignored.
        switch (msg.what) {
            case 1:
                this.activity.refreshUserInfo();
                return;
            case 2:
                // A zero letter count hides its badge (8 is View.GONE) instead of showing 0.
                if (this.activity.letterCount != 0) {
                    this.activity.letterCountText.setText(new StringBuilder(String.valueOf(this.activity.letterCount)).toString());
                } else {
                    this.activity.letterCountText.setVisibility(8);
                }
                if (this.activity.noticeCount != 0) {
                    this.activity.noticeCountText.setText(new StringBuilder(String.valueOf(this.activity.noticeCount)).toString());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
