/*
 * Shows the shake screen's progress bar while an image loads and reaches the activity through the
 * owning ShakeHandler. The bar goes away on completion or failure.
 */
package com.brabedex.wemedia.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShakeImageLoadListener extends SimpleImageLoadingListener {
	final ShakeHandler handler;

	ShakeImageLoadListener(ShakeHandler handler) {
		super();
		this.handler = handler;
	}

	public void onLoadingStarted(String imageUri, View view) {
		this.handler.activity.progressBar.setVisibility(0);
	}

	/**
	 * 8 is View.GONE. Both completion and failure also empty the loader's in-memory cache, so each
	 * load ends with that cache cleared.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.handler.activity.progressBar.setVisibility(8);
		this.handler.activity.imageLoader.clearMemoryCache();
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		this.handler.activity.progressBar.setVisibility(8);
		this.handler.activity.imageLoader.clearMemoryCache();
	}
}
