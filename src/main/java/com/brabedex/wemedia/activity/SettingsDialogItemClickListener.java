package com.brabedex.wemedia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;

class SettingsDialogItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsActivity activity;

	SettingsDialogItemClickListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// The menu closes before any action. Position 4 mails the recommend recipients with its
		// subject, 10 shares the app, and others only close the menu.
		if (this.activity.canShowPopup(this.activity.menuPopup)) {
			this.activity.menuPopup.dismiss();
		}
		Bitmap icon = ResourceUtil.decodeResource(this.activity.getResources(), R.drawable.ic_launcher);
		switch (index) {
		case 4:
			this.activity.sendEmail(this.activity.getString(R.string.setting_recommand_recipients),
					this.activity.getString(R.string.setting_recommand_subject));
			break;
		case 10:
			this.activity.shareApp();
			break;
		}
	}
}
