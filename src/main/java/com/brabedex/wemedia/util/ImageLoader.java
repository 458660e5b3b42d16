/*
 * Loads remote images into ImageViews through the disk cache it shares with Universal Image
 * Loader. Each show method tags the view with the URL and tries getCachedBitmap. A hit is set at
 * once, adjusted as that method needs. A miss goes to the library's singleton, and three of the
 * methods pass an ImageViewLoadListener whose mode picks fitting, height limiting or cropping.
 * combineImages cuts one tall image into strips for several views.
 */
package com.brabedex.wemedia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.beans.CombineImageBean;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.util.net.BitmapCallback;
import com.brabedex.wemedia.view.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper that looks up a bitmap by URL, first in softCache and then in a disk file named by
 * the URL's hashCode under StoragePaths.imageCacheDir. On a miss it hands the URL to Universal
 * Image Loader.
 */
public class ImageLoader {

	/**
	 * Keyed by full URL. The garbage collector may clear any soft reference, so lookups treat a
	 * cleared entry like a missing one and fall through to the disk file.
	 */
	private static Map<String, SoftReference<Bitmap>> softCache;

	public static ImageLoaderConfiguration configuration;
	/**
	 * Used by every show method except showImageWithActivity, which builds its own options with
	 * ImageScaleType.NONE.
	 */
	private static DisplayImageOptions displayOptions;

	static {

		softCache = new HashMap<String, SoftReference<Bitmap>>();

		// Loader configuration, applied by WeMediaApplication; its disk cache is the hash-named folder read below
		configuration = new ImageLoaderConfiguration.Builder(WeMediaApplication.appContext).threadPoolSize(4).denyCacheImageMultipleSizesInMemory().diskCacheFileCount(200).diskCache(new UnlimitedDiskCache(new File(StoragePaths.imageCacheDir))).build();

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	}

	/**
	 * Sizes the ImageView to the bitmap, fitting it to the screen width, and
	 * scales down bitmaps taller than 4096 pixels.
	 */
	public static Bitmap fitBitmapToView(ImageView view, Bitmap bitmap) {

		try {

            int width = ScreenInfo.screenWidth;
            // A ratio below 1 means the bitmap is wider than the screen. With a 1080 screen and a
            // 2160x1000 bitmap, the ratio is 0.5 and the view becomes 1080x500, while the bitmap
            // is returned unscaled.
            float ratio = (float) width/bitmap.getWidth();
            System.out.println(":::::::::::"+bitmap.getWidth());
            if(ratio < 1){
                view.getLayoutParams().width = width;
                int newHeight = (int)(ratio*bitmap.getHeight());
                view.getLayoutParams().height = newHeight;
            }else{
            	// The cap is reached only when the bitmap fits the screen width. For 800x5000,
            	// newWidth is (int)(4096/5000*800) = 655, so a 655x4096 copy is made and the view
            	// takes that size.
            	if(bitmap.getHeight()>4096){
            		int newHeight = 4096;
            		int newWidth = (int)(newHeight/(float)bitmap.getHeight()*bitmap.getWidth());
            		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            	}
            	view.getLayoutParams().width = bitmap.getWidth();
                view.getLayoutParams().height = bitmap.getHeight();
            }

			return bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns null for a null URL or for a miss in both caches. Disk hits are not added to
	 * softCache here, and exceptions are printed and swallowed.
	 */
	public static Bitmap loadCachedBitmap(String url) {

		Bitmap bitmap = null;
		if (url == null) {
			return null;
		}

		try {
			SoftReference<Bitmap> softReference = softCache.get(url);
			if (softReference != null) {
				bitmap = softReference.get();
			}
			if (bitmap == null) {

				// The file name is the decimal hashCode appended directly to imageCacheDir, so a
				// hash of -1234 gives imageCacheDir + "-1234". URLs with equal hashCodes share one
				// file.
				int urlKey = url.hashCode();
				File inputFile = new File(StoragePaths.imageCacheDir + urlKey);
				if (inputFile.exists()) {
					bitmap = CacheFileUtil.decodeSampledBitmap(inputFile);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}
	
	/**
	 * Same lookup as loadCachedBitmap, but a disk hit is cut to its top-left corner. A bitmap
	 * found in softCache is returned uncropped.
	 */
	public static Bitmap loadCroppedBitmap(String url,int width,int height) {

		Bitmap bitmap = null;
		if (url == null) {
			return null;
		}

		try {
			SoftReference<Bitmap> softReference = softCache.get(url);
			if (softReference != null) {
				bitmap = softReference.get();
			}
			if (bitmap == null) {

				int urlKey = url.hashCode();
				File inputFile = new File(StoragePaths.imageCacheDir + urlKey);
				if (inputFile.exists()) {
					bitmap = CacheFileUtil.decodeSampledBitmap(inputFile);
					// Each side is clamped to the bitmap: a 1000x2000 bitmap with width 720 and
					// height 3000 gives a 720x2000 region starting at (0,0).
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, 
							bitmap.getWidth()< width?bitmap.getWidth():width, 
							bitmap.getHeight()<height?bitmap.getHeight():height);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}
	
	/**
	 * Only inSampleSize is computed. The bounds pass decodes no pixels but does read from input. A
	 * null view or stream, or any exception, leaves the size at 1.
	 */
	public static BitmapFactory.Options decodeSampleOptions(ImageView imageview,InputStream input){
		int inSampleSize = 1;
		if(imageview != null && input!=null){
			try {
		        
		        // Read only the image bounds
		        final BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeStream(input, null, options);
		        
		        ImageSize sizeOri = new ImageSize(options.outWidth, options.outHeight);
				ImageSize hView = new ImageSize(imageview.getWidth(), imageview
						.getHeight());
				// A view that is not laid out yet reports width 0, so the target falls back to the
				// screen width by half of it, for example 1080x540.
				if(imageview.getWidth() == 0) {
					hView = new ImageSize(ScreenInfo.screenWidth, ScreenInfo.screenWidth/2);
				}
		        
		        // The true flag asks the library for a power-of-two sample size.
		        inSampleSize = ImageSizeUtils.computeImageSampleSize(sizeOri,
		        		hView, ViewScaleType.FIT_INSIDE, true);		        
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = inSampleSize;
		return opts;
	}

	/**
	 * Synchronized on ImageLoader.class, like most show methods. On a miss the shared waiting
	 * popup opens, and ImageViewLoadListener closes it on success or failure.
	 */
	public synchronized static void showImageWithActivity(Activity activity,final ImageView imageView,String url){
		if(!TextUtils.isEmpty(url)){
			
			imageView.setTag(url);
			
			Bitmap image = getCachedBitmap(imageView,url);
			if(image != null){
				if (imageView.getTag().equals(url)){
					imageView.setImageBitmap(fitBitmapToView(imageView, image));
				}
			}else{
				UiUtils.showPopup(activity);
			
				// ImageScaleType.NONE keeps the downloaded bitmap at full size, so
				// fitBitmapToView, reached through mode 0, sees its real dimensions.
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		         .cacheInMemory(true)
		         .cacheOnDisk(true)
		         .imageScaleType(ImageScaleType.NONE)
		         .build();
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions,new ImageViewLoadListener(imageView, 0,0));
			}
		}
	}
	@SuppressLint("NewApi")
	public static void saveRegionToCache(final BitmapRegionDecoder decoder,final String cacheKey) {
		// The thread recycles decoder when it is done, so every decodeRegion call on that decoder
		// must come before this call.
		new RegionCacheThread(decoder, cacheKey).start();
	}
	/**
	 * A hit is shown unadjusted. A miss is left wholly to the library, with no listener and no
	 * popup.
	 */
	public synchronized static void showImage(ImageView imageView,String url){
		if(!TextUtils.isEmpty(url)){
			
			imageView.setTag(url);
			
			Bitmap image = getCachedBitmap(imageView,url);
			if(image != null){
				if (imageView.getTag().equals(url)){
					imageView.setImageBitmap(image);
				}
			}else{
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
			}
		}
	}
	
	public synchronized static void showImageLimited(ImageView imageView,String url,int maxHeight){
		if(!TextUtils.isEmpty(url)){
			
			imageView.setTag(url);
			
			Bitmap image = getCachedBitmap(imageView,url);
			if(image != null){
				if (imageView.getTag().equals(url)){
					// Only a bitmap shorter than maxHeight shrinks the view height to match it,
					// and the width is left as is. The listener's -1 mode sets both.
					if(image.getHeight()<maxHeight)imageView.getLayoutParams().height=image.getHeight();
					imageView.setImageBitmap(image);
				}
			}else{
				System.out.println(url);					
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions,new ImageViewLoadListener(imageView, -1,maxHeight));
			
				
			}
		}
	}
	
	/**
	 * width must not be 0 or -1. The miss path passes it as the listener mode, where those values
	 * select fitting and height limiting instead of cropping.
	 */
	public synchronized static void showImageCropped(ImageView imageView,String url,int width,int height){
		if(!TextUtils.isEmpty(url)){
			
			imageView.setTag(url);
			
			Bitmap image = getCachedBitmap(imageView,url);
			if(image != null){
				if (imageView.getTag().equals(url)){
					imageView.setImageBitmap(ImageUtils.cropBitmapSafely(image, width, height));
				}
			}else{
				System.out.println(url);	
							
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions,new ImageViewLoadListener(imageView, width,height));
				
			}
		}
	}
	
	/**
	 * The callback fires after a cache hit or a successful network load, never on a failure.
	 */
	public static void showImageWithCallback(ImageView imageView,String url, BitmapCallback callback){
		if(!TextUtils.isEmpty(url)){
			
			imageView.setTag(url);
			
			Bitmap image = getCachedBitmap(imageView,url);
			if(image != null){
				if (imageView.getTag().equals(url)){
					imageView.setImageBitmap(image);
				}
				// The callback runs on the caller's thread before this method returns, even when
				// the tag check above fails.
				callback.onBitmapReady(image);
			}else{
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions,new CallbackImageListener(callback));			
			}
		}
	}
	

	/**
	 * Fills each bean's ImageView with one horizontal strip of the image at url. A cached file is
	 * decoded on the calling thread. Otherwise CombineImageTask downloads the image, shows the
	 * strips and caches the image.
	 */
	@SuppressLint("NewApi")
	public synchronized static void combineImages(CombineImageBean[] beans,String url) {
		if(!TextUtils.isEmpty(url)){
			
			if(isCached(url)){				
				int urlKey = url.hashCode();
				try {
					BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(StoragePaths.imageCacheDir + urlKey,false);
					for(int i=0;i<beans.length;i++){						
						CombineImageBean bean = beans[i];
						// A strip spans x from 0 to getWidht and y from getTop to getBottom, so
						// top 800, bottom 1600 and width 720 yield a 720x800 bitmap.
						bean.getImage().setImageBitmap(decoder.decodeRegion(new Rect(0,beans[i].getTop(),bean.getWidht(),bean.getBottom()), new BitmapFactory.Options()));
					}
					UiUtils.dismissPopup();
				} catch (IOException e) {
					UiUtils.dismissPopup();
					e.printStackTrace();
				}
			}else{				
				new CombineImageTask(url,beans).execute(new Object());
			}
		}
	}

	/**
	 * Same lookup as loadCachedBitmap, but disk hits are decoded by
	 * CacheFileUtil.decodeViewBitmap, sized for imageView.
	 */
	public static Bitmap getCachedBitmap(ImageView imageView,String url) {
		Bitmap bitmap = null;
		if (url == null) {
			return null;
		}

		try {
			SoftReference<Bitmap> softReference = softCache.get(url);
			if (softReference != null) {
				bitmap = softReference.get();
			}
			if (bitmap == null) {

				int urlKey = url.hashCode();
				File inputFile = new File(StoragePaths.imageCacheDir + urlKey);
				if (inputFile.exists()) {
					bitmap = CacheFileUtil.decodeViewBitmap(imageView,inputFile);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static boolean isCached(String url){
		int urlKey = url.hashCode();
		File tmpFile = new File(StoragePaths.imageCacheDir + urlKey);
		return tmpFile.exists();
	}
	
	/**
	 * Returns the cache path only when the file exists, otherwise null. Exceptions, including one
	 * from a null url, also yield null.
	 */
	public static String getCachedPath(String url){
		try {
			int urlKey = url.hashCode();
			String path = StoragePaths.imageCacheDir+urlKey;
			File tmpFile = new File(path);
			if(tmpFile.exists()) return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
