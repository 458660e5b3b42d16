/*
 * Shows a share outcome on the handler's thread. Code 0 shows the error toast and closes the
 * progress dialog but leaves the screen open. Code 1 shows success, closes the dialog, reports
 * result 1 through notifyShareResult and finishes. These are the codes SinaWeiboRequestListener
 * sends.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class SinaWeiboHandler extends Handler {
	final SinaWeiboActivity activity;

	SinaWeiboHandler(SinaWeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Toast.makeText(this.activity.getApplicationContext(), R.string.share_error, Toast.LENGTH_LONG).show();
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			break;
		case 1:
			Toast.makeText(this.activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_LONG).show();
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			SinaWeiboActivity.notifyShareResult(this.activity, 1);
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
