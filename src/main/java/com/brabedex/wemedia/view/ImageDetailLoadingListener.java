/*
 * Receives ImageLoader callbacks for one ImageDetailFragment and updates that fragment's views. It
 * shows the progress bar when loading starts and hides it on completion or failure. On completion
 * it refreshes the zoom helper so it picks up the new drawable, and on failure it logs and empties
 * the loader's memory cache.
 */
package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageDetailLoadingListener extends SimpleImageLoadingListener {

	final ImageDetailFragment fragment;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// With only a default branch, every failure reason takes the same path.
		switch (failReason.getType()) {
		default:
			break;
		}
		Logger.logDebugAlways(fragment.tag, null);

		fragment.progressBar.setVisibility(View.GONE);

		fragment.imageLoader.clearMemoryCache();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
		// The zoom helper is refreshed only after the bitmap is in the ImageView.
		fragment.photoView.update();
	}

	ImageDetailLoadingListener(ImageDetailFragment imagedetailfragment) {
		fragment = imagedetailfragment;
	}
}
