/*
 * Opens the full-screen image viewer for the article's first image, passing the cached file path,
 * but only once the image loader has that image cached.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.util.ImageLoader;

class SingleImageDetailClickListener implements View.OnClickListener {

	final SingleImageActivity activity;
	
	SingleImageDetailClickListener(SingleImageActivity singleImageActivity1)
	{
		super();
		activity = singleImageActivity1;
	}
	
	@Override
	public void onClick(View v) {
		// Any failure here, such as a missing article or an empty image array, is swallowed and
		// nothing opens.
		try {
			String imagePath = ImageLoader.getCachedPath(activity.article.getImages()[0].getImgUrl());
			if (imagePath != null) {
				Intent intent1 = new Intent(activity, ImageDetailViewActivity.class);
				intent1.putExtra("data", imagePath);
				activity.startActivity(intent1);
			}
		} catch (Exception e) {
		}
	}
}
