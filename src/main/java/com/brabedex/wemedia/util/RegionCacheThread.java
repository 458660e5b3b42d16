/*
 * Decodes the whole area of a BitmapRegionDecoder and saves it as a JPEG to the cache file for
 * cacheKey. This is the file that getCachedBitmap and isCached read back.
 */
package com.brabedex.wemedia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

class RegionCacheThread extends Thread {
	private final String cacheKey;
	private final BitmapRegionDecoder decoder;

	RegionCacheThread(BitmapRegionDecoder decoder,String cacheKey) {
		this.decoder = decoder;
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {

		try {
			int urlKey = cacheKey.hashCode();
			File outputFile = new File(StoragePaths.imageCacheDir + urlKey);
			// An existing file is left untouched, so the decoder is only recycled.
			if (!outputFile.exists()) {
				Rect rect = new Rect(0, 0, decoder.getWidth(), decoder.getHeight());
				Bitmap tmp= decoder.decodeRegion(rect, new BitmapFactory.Options());
				CacheFileUtil.saveBitmapJpeg(tmp,outputFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Recycling is in finally, so it happens on failure too.
			decoder.recycle();
		}

	}
}
