/*
 * Click handler that opens ReadMoreActivity with a "title" extra and a fixed "url" extra.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * The about row. Opens the page in ReadMoreActivity, titled with the row's text.
 */
class AboutUsFirstItemClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsFirstItemClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ReadMoreActivity.class);
		// The clicked view must be a TextView, or the cast throws; its current text becomes the
		// page title.
		intent.putExtra("title", ((TextView) v).getText().toString());
		intent.putExtra("url", "http://www.app.example/about.html");
		activity.startActivity(intent);
	}

}
