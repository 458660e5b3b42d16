/*
 * Shows the more tab's popup window anchored to the clicked view; when the account is not
 * verified, it starts login instead and the popup is not shown.
 */
package com.brabedex.wemedia;

import android.view.View;

import com.brabedex.wemedia.loader.AccountHolder;

class PopupShowClickListener implements View.OnClickListener {
	final MainTabMoreActivity mainTabMoreActivity;

	PopupShowClickListener(MainTabMoreActivity mainTabMoreActivity) {
		this.mainTabMoreActivity = mainTabMoreActivity;
	}

	@Override
	public void onClick(View v) {
        if (!AccountHolder.isVerified()) {
        	mainTabMoreActivity.launchLogin();
            return;
        }
        mainTabMoreActivity.popupWindow.showAtLocation(v, 80, 0, 0);
    }
}
