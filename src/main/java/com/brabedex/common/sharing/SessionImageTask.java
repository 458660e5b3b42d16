/*
 * Saves the bitmap with BitmapUtils.saveBitmap on a worker thread, then sends code 2 to
 * SharePopup's handler so ShareHandler can send the WeChat session image.
 */
package com.brabedex.common.sharing;

import android.graphics.Bitmap;

import com.brabedex.common.util.BitmapUtils;

class SessionImageTask implements Runnable {
	final SharePopup owner;
	private final Bitmap bitmap;

	SessionImageTask(SharePopup owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		BitmapUtils.saveBitmap(bitmap);
		owner.handler.sendEmptyMessage(2);
	}
}
