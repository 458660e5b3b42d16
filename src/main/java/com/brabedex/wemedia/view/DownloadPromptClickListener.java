/*
 * Handles the three buttons of the RecommendLoader prompt: download sends empty message 1 to the
 * dialog's handler and leaves the dialog open, while the later and close buttons only dismiss it.
 */
package com.brabedex.wemedia.view;

import android.view.View;

import com.brabedex.wemedia.R;

class DownloadPromptClickListener implements View.OnClickListener{
	final RecommendLoader dialog;

	DownloadPromptClickListener(RecommendLoader arg1) {
        super();
        this.dialog = arg1;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download:
			dialog.handler.sendEmptyMessage(1);
			break;
		case R.id.lcancel:
			dialog.dismissDialog();
			break;
		case R.id.close:
			dialog.dismissDialog();
			break;
		default:
			break;
		}
	}

}
