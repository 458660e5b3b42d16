/*
 * Positive-button handler for showConfirmDialog: reports sure to its ConfirmCallback, then
 * dismisses the dialog.
 */
package com.brabedex.wemedia.util;

import android.content.DialogInterface;

class SureClickListener implements DialogInterface.OnClickListener {

	private final ConfirmCallback callback;

	SureClickListener(ConfirmCallback confirmCallback){
		callback = confirmCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.sure();
		dialog.dismiss();
	}

}
