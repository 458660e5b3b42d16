package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.m;

/**
 * Shows the progress bar when loading starts. On both success and failure it hides the bar and
 * then calls imageLoader.d().
 */
class ImageLoadListener extends m {
	final SharePopupDialog owner;

	ImageLoadListener(SharePopupDialog owner) {
		super();
		this.owner =owner;
	}

	@Override
	public void a(String imageUri, View view) {
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		owner.progressBar.setVisibility(View.GONE);
		owner.imageLoader.d();

	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
		owner.progressBar.setVisibility(View.GONE);
		owner.imageLoader.d();
	}
}
