/*
 * Opens the account login page through the AccountManager singleton when GroupNameAdapter's
 * logged-out placeholder row is tapped.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.view.View;

import com.brabedex.wemedia.personalCenter.account.AccountManager;

class GroupLoginClickListener implements View.OnClickListener {

	final GroupNameAdapter adapter;

	GroupLoginClickListener(GroupNameAdapter adapter) {
		this.adapter = adapter;
	}
	public void onClick(View v) {
        AccountManager.getInstance().openLoginPage();
	}
}
