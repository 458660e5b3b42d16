/*
 * Saves the push switch state under pushstatus in the more tab's push preferences on each change,
 * committing synchronously on the calling thread.
 */
package com.brabedex.wemedia;

import android.widget.CompoundButton;

class PushStatusListener implements CompoundButton.OnCheckedChangeListener {
	final MainTabMoreActivity activity;

	PushStatusListener(MainTabMoreActivity mainTabMoreActivity) {
		this.activity = mainTabMoreActivity;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.pushPrefs.edit().putBoolean("pushstatus", isChecked).commit();
    }
}
