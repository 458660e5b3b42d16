/*
 * Settings screen whose logout action clears the login through AccountManager, raises the
 * notifying flag and then closes; onCreate only inflates the layout.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;

import com.brabedex.wemedia.base.WindowFeatureActivity;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.R;

public class PersonalConfigActivity extends WindowFeatureActivity {

	private void setupViews() {
	}

	public void back(View view) {
		onBackPressed();
	}
	
	public void logout(View view) {
		// Logout comes before the notifying flag, and the screen closes last.
		AccountManager.getInstance().logout();
		AccountManager.getInstance().setNotifying(true);
		onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_activity_configs);
		setupViews();
	}

}
