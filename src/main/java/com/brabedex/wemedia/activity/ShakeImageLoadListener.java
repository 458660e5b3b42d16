package com.brabedex.wemedia.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows progressBar when loading starts and hides it (8 is GONE) on both the success and the
 * failure callback.
 */
class ShakeImageLoadListener extends com.d.a.b.a.m {
	final ShakeHandler handler;

	ShakeImageLoadListener(ShakeHandler handler) {
		super();
		this.handler = handler;
	}

	public void a(String imageUri, View view) {
		this.handler.activity.progressBar.setVisibility(0);
	}

	public void a(String imageUri, View view, Bitmap loadedImage) {
		this.handler.activity.progressBar.setVisibility(8);
		this.handler.activity.imageLoader.d();
	}

	public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
		this.handler.activity.progressBar.setVisibility(8);
		this.handler.activity.imageLoader.d();
	}
}
