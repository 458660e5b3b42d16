/*
 * Click handler that closes the more tab's popup window, but only when the hosting activity
 * exists, is not finishing, and the popup has been created.
 */
package com.brabedex.wemedia;

import android.view.View;

class MoreDismissClickListener implements View.OnClickListener {
	final MainTabMoreActivity activity;

	MoreDismissClickListener(MainTabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        if (this.activity.getActivity() != null && !this.activity.getActivity().isFinishing() && this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
	}

}
