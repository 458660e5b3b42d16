/*
 * Click handler that copies the clicked row's text to the clipboard and confirms it with a short
 * toast.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.wemedia.R;

/**
 * The official WeChat row copies its text (the account name) to the clipboard, for searching it in
 * WeChat.
 */
class AboutUsSixthItemClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsSixthItemClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		// This is android.text.ClipboardManager, the older text-only clipboard interface, which
		// exists on every API level.
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The view must be a TextView, or the cast throws; its text replaces whatever the
		// clipboard held before.
		clipboard.setText(((TextView) v).getText());
		Toast.makeText(activity, R.string.copied_to_clipboard,
				Toast.LENGTH_SHORT).show();
	}

}
