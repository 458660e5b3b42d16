/*
 * Handles DateDetailsActivity's buttons. Back finishes the screen. Save wipes the birthday
 * preferences, opens SelectDateActivity and then finishes.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.brabedex.wemedia.R;

class DateDetailsClickListener implements View.OnClickListener {

	final DateDetailsActivity activity;

	DateDetailsClickListener(DateDetailsActivity dateDetailsActivity) {
		activity = dateDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_back) {
			activity.finish();
		} else if (v.getId() == R.id.btn_save) {
			// 保存修改按钮
			SharedPreferences.Editor editor = activity.birthdayPrefs.edit();
			editor.clear();
			// commit writes the cleared preferences synchronously, so they are empty before
			// SelectDateActivity starts.
			editor.commit();

			Intent selectDateIntent = new Intent(activity,
					SelectDateActivity.class);
			activity.startActivity(selectDateIntent);
			activity.finish();
		}
	}

}
