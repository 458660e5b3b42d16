/*
 * Shows an asynchronously loaded banner picture in its ImageView; a null drawable leaves the
 * view's current image in place.
 */
package com.brabedex.wemedia.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

class BannerImageCallback implements DrawableCallback {
private final ImageView imageView;
final MediaDataLoader loader;
BannerImageCallback(MediaDataLoader loader,ImageView imageView){
	this.loader=loader;
	this.imageView=imageView;
}
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if(drawable != null)
 		{
 			imageView.setImageDrawable(drawable);
 		}
	}

	

}
