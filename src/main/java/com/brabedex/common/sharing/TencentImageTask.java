/*
 * Saves the bitmap with BitmapUtils.saveBitmap on a worker thread, then sends code 1 so
 * ShareHandler opens the Tencent Weibo share activity.
 */
package com.brabedex.common.sharing;

import android.graphics.Bitmap;

import com.brabedex.common.util.BitmapUtils;

class TencentImageTask implements Runnable {
	final SharePopup owner;
	private final Bitmap bitmap;

	TencentImageTask(SharePopup owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		BitmapUtils.saveBitmap(bitmap);
		owner.handler.sendEmptyMessage(1);
	}
}
