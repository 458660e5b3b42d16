/*
 * Adapts a Universal Image Loader request to a BitmapCallback. showImageWithCallback passes one in
 * on a cache miss, and only a completed load reaches the callback.
 */
package com.brabedex.wemedia.util;

import android.graphics.Bitmap;
import android.view.View;

import com.brabedex.wemedia.util.net.BitmapCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CallbackImageListener implements ImageLoadingListener {

	BitmapCallback callback;
	
	public CallbackImageListener(BitmapCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is handed over unchanged, without the fitting or cropping that
		// ImageViewLoadListener applies.
		callback.onBitmapReady(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}


}
