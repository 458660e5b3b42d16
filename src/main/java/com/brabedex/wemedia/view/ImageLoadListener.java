package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the progress bar when loading starts. On both success and failure it hides the bar and
 * then calls imageLoader.clearMemoryCache().
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	final SharePopupDialog owner;

	ImageLoadListener(SharePopupDialog owner) {
		super();
		this.owner =owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.progressBar.setVisibility(View.GONE);
		owner.imageLoader.clearMemoryCache();

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.progressBar.setVisibility(View.GONE);
		owner.imageLoader.clearMemoryCache();
	}
}
