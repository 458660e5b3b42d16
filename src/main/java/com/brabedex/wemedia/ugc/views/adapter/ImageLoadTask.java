/*
 * Decodes, on a background thread, each path in ImageSelectorData.paths from index loadedCount
 * onward. Each image is rotated by its EXIF angle and appended to ImageSelectorData.bitmaps, so
 * loadedCount always names the next path to load. After each image, and once more when the loop
 * ends, it sends message 1 to the adapter's handler, which refreshes the grid on that handler's
 * thread.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.view.ImageUtils;

import java.io.File;

class ImageLoadTask implements Runnable {

	final PhotoGridAdapter adapter;

	ImageLoadTask(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// The loop ends once every path has a bitmap. Each successful pass raises loadedCount by
		// one.
		while (ImageSelectorData.loadedCount != ImageSelectorData.paths.size()) {
			try {
				String str = ImageSelectorData.paths.get(ImageSelectorData.loadedCount);
				Bitmap bm1 = CacheFileUtil.decodeSampledBitmap(new File(str));
				int angle = ImageUtils.getExifRotation(str);
				bm1 = ImageUtils.rotateBitmap(bm1, angle);

				// The bitmap is added before the count is raised, so the grid never counts an
				// entry that is not there yet.
				ImageSelectorData.bitmaps.add(bm1);
				ImageSelectorData.loadedCount++;

				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				// The path could not be decoded and nothing was added for it: drop it so the loop
				// moves on and paths stays aligned with bitmaps.
				if (ImageSelectorData.bitmaps.size() == ImageSelectorData.loadedCount) {
					ImageSelectorData.paths.remove(ImageSelectorData.loadedCount);
				}
			}
		}

		// This final message refreshes the grid even when no path was pending.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
