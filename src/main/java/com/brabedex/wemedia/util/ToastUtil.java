/*
 * Keeps one long-duration Toast for the last Context passed, and the same Context only changes its
 * text. Callers must call show themselves.
 */
package com.brabedex.wemedia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Context context = null;
	private static Toast toast = null;

	@SuppressLint("ShowToast") 
	public static Toast makeToast(Context context, String text) {
		if (ToastUtil.context == context) {
			toast.setText(text);
		} else {
			ToastUtil.context = context;
			ToastUtil.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		return toast;
	}
}
