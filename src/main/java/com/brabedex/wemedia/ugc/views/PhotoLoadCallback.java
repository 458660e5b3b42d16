/*
 * Receives the bitmap loaded for one photo page. It stores the bitmap in the activity's imageItems
 * list at that page's position, hides the page's spinner and creates an ImageZoomHelper on the
 * page's image view.
 */
package com.brabedex.wemedia.ugc.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brabedex.zoom.ImageZoomHelper;
import com.brabedex.wemedia.util.net.BitmapCallback;

class PhotoLoadCallback implements BitmapCallback {

	final TopicPhotosActivity activity;
	private final ProgressBar progressBar;
	private final ImageView imageView;
	private final int position;

	PhotoLoadCallback(TopicPhotosActivity topicPhotosActivity,
			int position, ProgressBar progressBar, ImageView imageView) {
		this.activity = topicPhotosActivity;
		this.position = position;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapReady(Bitmap data) {
		// set replaces an existing entry, so imageItems must already hold an element at this
		// position, or the call throws.
		activity.imageItems.set(position, data);
		progressBar.setVisibility(View.GONE);
		// The helper is built on the view and no reference to it is kept.
		new ImageZoomHelper(imageView);
	}
}
