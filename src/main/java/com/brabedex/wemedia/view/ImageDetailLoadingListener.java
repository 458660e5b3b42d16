package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b;
import com.d.a.b.a.m;
import com.brabedex.common.util.Logger;

/**
 * Updates the fragment's spinner and zoom helper, so onCreateView must have set those fields
 * before a load starts.
 */
class ImageDetailLoadingListener extends m {

	final ImageDetailFragment fragment;

	@Override
	public void a(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String imageUri, View view, b failReason) {
		switch (failReason.a()) {
		default:
			break;
		}
		Logger.logDebugAlways(fragment.tag, null);

		// Both the failure path and the success path hide the spinner.
		fragment.progressBar.setVisibility(View.GONE);

		fragment.imageLoader.d();
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.photoView.update();
	}

	ImageDetailLoadingListener(ImageDetailFragment imagedetailfragment) {
		fragment = imagedetailfragment;
	}
}
