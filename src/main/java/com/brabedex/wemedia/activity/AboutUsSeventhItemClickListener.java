/*
 * Click handler that opens ReadMoreActivity with the row's text as "title" and a fixed "url".
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * The official Weibo row opens the account's Weibo page in ReadMoreActivity, titled with the row's
 * text.
 */
class AboutUsSeventhItemClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsSeventhItemClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ReadMoreActivity.class);
		// The view must be a TextView, or the cast throws; the title is read at click time, so it
		// follows the row's current text.
		intent.putExtra("title", ((TextView) v).getText().toString());
		intent.putExtra("url", "http://weibo.example/app");
		activity.startActivity(intent);
	}

}
