/*
 * Checks the name typed into dateEdit, saves it with the chosen date, and opens
 * DateDetailsActivity with both. An empty field falls back to the username_normal string, and that
 * default goes through the same length check.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class BirthdayConfirmClickListener implements View.OnClickListener {
	final SelectDateActivity activity;

	BirthdayConfirmClickListener(SelectDateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		String userName = this.activity.dateEdit.getText().toString();
		if ((userName == null) || ("".equals(userName))) {
			userName = this.activity.getResources().getString(R.string.username_normal);
		}
		// length() counts UTF-16 chars, so a seven-character name gets a centered toast and the
		// screen stays open.
		if (userName.length() > 6) {
			Toast toast = Toast.makeText(this.activity, "姓名不能超过6个字符", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			this.activity.prefs = this.activity.getSharedPreferences("birthday", Context.MODE_PRIVATE);
			this.activity.prefs.edit().putString("date", this.activity.dateText.getText().toString()).commit();
			this.activity.prefs.edit().putString("username", userName).commit();
			Intent intent = new Intent(this.activity, DateDetailsActivity.class);
			intent.putExtra("birthday", (CharSequence) this.activity.dateText.getText());
			intent.putExtra("userName", userName);
			this.activity.startActivity(intent);
			// After startActivity, finishing removes the picker from the back stack.
			this.activity.finish();
		}
	}
}
