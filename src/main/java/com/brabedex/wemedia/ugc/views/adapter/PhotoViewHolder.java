package com.brabedex.wemedia.ugc.views.adapter;

import android.widget.ImageView;

// a class to hold the View Items for an entry
public class PhotoViewHolder {
    /**
     * Thumbnail view, looked up once per inflated cell and refilled for each position.
     */
    public ImageView imageView;

	final PhotoGridAdapter adapter;

	public PhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
