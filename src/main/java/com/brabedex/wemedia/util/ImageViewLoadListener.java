/*
 * Finishes a Universal Image Loader request started by ImageLoader. On success it adjusts the
 * bitmap and the view according to mode, makes the view visible and posts the popup dismissal. On
 * failure it posts the error runnable.
 */
package com.brabedex.wemedia.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brabedex.wemedia.view.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageViewLoadListener implements ImageLoadingListener {
	
	ImageView imageView;
	/**
	 * 0 fits to the screen, and -1 limits the height to limit. Any other value is the crop width,
	 * with limit as the crop height.
	 */
	int mode;
	int limit;
	public ImageViewLoadListener(ImageView imageView,int mode,int limit){
		this.imageView = imageView;
		this.mode = mode;
		this.limit = limit;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(mode==0){//fit to screen
			Bitmap bitmap = ImageLoader.fitBitmapToView(imageView, loadedImage);
		
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}else if(mode==-1){
			if(loadedImage.getHeight()<limit){
				imageView.getLayoutParams().height=loadedImage.getHeight();
				imageView.getLayoutParams().width=loadedImage.getWidth();
			}
			imageView.setImageBitmap(loadedImage);
			imageView.setVisibility(View.VISIBLE);
		}
		else{//cropped
			Bitmap bitmap = ImageUtils.cropBitmapSafely(loadedImage, mode, limit);
			// Layout params take the cropped size only while the view has no measured size yet.
			if(imageView.getWidth()==0||imageView.getHeight()==0){
				imageView.getLayoutParams().width = bitmap.getWidth();
				imageView.getLayoutParams().height = bitmap.getHeight();
			}
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
		// Posting runs the dismissal on the UI thread after this callback returns.
		imageView.post(new DismissDialogRunnable(this));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.post(new ShowErrorRunnable(this));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	

}
