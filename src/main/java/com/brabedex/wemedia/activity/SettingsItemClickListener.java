/*
 * Maps each settings row to a SettingsActivity action by its position, from 0 (personal center) to
 * 6 (about us). Any other position does nothing.
 */
package com.brabedex.wemedia.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			this.activity.gotoPersonalCenter();
			break;
		case 1:
			this.activity.doNothingElse();
			break;
		case 2:
			this.activity.sendFeedbackMail();
			break;
		case 3:
			this.activity.showLoadingPopup(view);
			break;
		case 4:
			this.activity.gotoAppRecommend();
			break;
		case 5:
			// menuPopup may be null here. SettingsDialogItemClickListener dismisses this same
			// popup when one of its items is tapped.
			if (this.activity.menuPopup != null) {
				this.activity.menuPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
			break;
		case 6:
			this.activity.gotoAboutUs();
			break;
		default:
			break;
		}
	}
}
