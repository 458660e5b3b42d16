/*
 * Negative-button handler for showConfirmDialog: reports cancel to its ConfirmCallback, then
 * dismisses the dialog.
 */
package com.brabedex.wemedia.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	private final ConfirmCallback callback;

	CancelClickListener(ConfirmCallback confirmCallback){
		callback = confirmCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.cancel();
		dialog.dismiss();
	}

}
