/*
 * Click handler that dismisses the base activity's dialog, and does nothing if the activity is
 * null or finishing or no dialog exists.
 */
package com.brabedex.wemedia;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final BaseActivity activity;

	DialogDismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        if (this.activity != null && !this.activity.isFinishing() && this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }
}
