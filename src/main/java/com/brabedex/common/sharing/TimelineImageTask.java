/*
 * Saves the bitmap with BitmapUtils.saveBitmap on a worker thread, then sends code 3 so
 * ShareHandler sends the saved image to the WeChat timeline.
 */
package com.brabedex.common.sharing;

import android.graphics.Bitmap;

import com.brabedex.common.util.BitmapUtils;

class TimelineImageTask implements Runnable {
	final SharePopup owner;
	private final Bitmap bitmap;

	TimelineImageTask(SharePopup owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		BitmapUtils.saveBitmap(bitmap);

		owner.handler.sendEmptyMessage(3);
	}
}
