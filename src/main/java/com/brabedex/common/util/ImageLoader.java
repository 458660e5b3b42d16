/*
 * Fetches images from URLs, decodes them into bitmaps with optional downsampling, and writes each
 * decoded bitmap to a cache file named after its URL. The static methods run synchronously. The
 * instance methods keep a URL-to-SoftReference drawable cache and start a background thread or an
 * AsyncImageLoadTask on a miss. pendingTasks records the task started for each URL, and display
 * checks it through the view's tag so that a view with a load in progress does not get a second
 * one.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {

	private HashMap pendingTasks = new HashMap();
	private Map viewUrlMap = Collections
			.synchronizedMap(new WeakHashMap< ImageView, String>());

	// 大图片
	public static Bitmap loadBitmap(final String imageUrl,
			boolean needCompressToTargetSource, int targetWidth, int targetHeight) {
		// Returns null for a null URL or when fetching or decoding fails, including out-of-memory
		// during decode; a decoded bitmap is also saved under StoragePaths.imageCacheDir before it
		// is returned.
		InputStream is = null;
		BitmapFactory.Options opts = null;
		Bitmap bitmap = null;
		Logger.printLog("imageUrl------------" + imageUrl);
		if (imageUrl == null) {
			return bitmap;
		} else {
			try {
				is = (InputStream) new URL(imageUrl).getContent();
				opts = new BitmapFactory.Options();
				// With compression on, AppConfig.maxRetries values 4 to 7 map to sample sizes 5
				// down to 2. For example, 5 gives inSampleSize 4, a bitmap a quarter as wide and
				// high. Other values keep the default of 1.
				if (needCompressToTargetSource) {
					// 按配置等级选择采样率
					switch (AppConfig.maxRetries) {
					case 4:
						opts.inSampleSize = 5;
						break;
					case 5:
						opts.inSampleSize = 4;
						break;
					case 6:
						opts.inSampleSize = 3;
						break;
					case 7:
						opts.inSampleSize = 2;
						break;
					}
				} else {
					opts.inSampleSize = 1;
				}
				Logger.printLog(targetWidth + "----loadImageFromUrl-122----"
						+ targetHeight);
				bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is,
						16 * 1024), null, opts);
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError memE) {
				memE.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (bitmap != null) {
				
				// The text after the last dot becomes the extension passed to saveBitmap, so
				// "img/a.jpg" gives "jpg".
				String[] splitStr=imageUrl.split("\\.");
				String extName ="";
				if(splitStr!=null && splitStr.length>0){
					extName=splitStr[splitStr.length-1];
				}
				CacheFileUtil.saveBitmap(bitmap,extName, new File(StoragePaths.imageCacheDir + File.separator
						+ StringUtils.toImageCacheName(imageUrl)));				
			}
			return bitmap;
		}

	}

	/**
	 * Decodes twice, first only the bounds to pick a sample size and then the pixels at that size.
	 * The result is cached under a name from StringUtils.replaceUrlChars, and nothing is returned.
	 */
	public static void saveBitmapFromUrl(final String imageUrl) {
		InputStream is = null;
		BitmapFactory.Options opts = null;
		Bitmap bitmap = null;
		if (imageUrl == null) {

		} else {
			try {
				URL url = new URL(imageUrl);
				is = (InputStream) url.getContent();

				opts = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
				// allocating pixels.
				opts.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeStream(is, null, opts);
				// width takes AppConfig.imageHeight and height takes AppConfig.imageWidth; below,
				// outHeight is divided by height and outWidth by width.
				float width = AppConfig.imageHeight;
				float height = AppConfig.imageWidth;
				// 缩放比
				int widthRatio = (int) Math.floor(opts.outHeight / height);
				int heightRatio = (int) Math.floor(opts.outWidth / width);
				Logger.logDebug("BMw&h1",
						opts.outWidth + ":" + opts.outHeight);
				// Sampling applies only when a ratio exceeds 1, and the larger ratio wins. With
				// width 400, height 300 and a 1600x900 image, the ratios are 3 and 4, so
				// inSampleSize is 4.
				if (widthRatio > 1 || heightRatio > 1) {
					if (widthRatio > heightRatio) {
						opts.inSampleSize = widthRatio;
					} else {
						opts.inSampleSize = heightRatio;
					}

				}

				opts.inJustDecodeBounds = false;
				// The bounds pass consumed the stream, so it is closed and the URL is fetched
				// again for the full decode.
				if (is != null) {
					is.close();
				}

				is = (InputStream) url.getContent();
				bitmap = BitmapFactory.decodeStream(is, null, opts);

			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (bitmap != null) {
				
				String[] splitStr=imageUrl.split("\\.");
				String extName ="";
				if(splitStr!=null && splitStr.length>0){
					extName=splitStr[splitStr.length-1];
				}
				CacheFileUtil.saveBitmap(bitmap, extName,new File(StoragePaths.imageCacheDir + File.separator
						+ StringUtils.replaceUrlChars(imageUrl)));
				Logger.logDebug("BMw&h2",
						bitmap.getWidth() + ":" + bitmap.getHeight());
			}
		}

	}

	/**
	 * True when the view is null or no task is pending for the URL in its tag, which lets display
	 * start a new load.
	 */
	private boolean isViewStale(ImageView imageView) {
		if (imageView == null)
			return true;
		return !hasPendingTask((String) imageView.getTag());
	}

	// 小图片
	public static Bitmap fetchBitmap(final String imageUrl) {
		// Decodes through Drawable.createFromStream without sampling and caches the bitmap under
		// StoragePaths.splashDir; returns null for a null URL or on failure.
		InputStream is = null;
		Bitmap bitmap = null;
		if (imageUrl == null) {
			return bitmap;
		} else {
			try {
				is = (InputStream) new URL(imageUrl).getContent();
				BitmapDrawable drawable = (BitmapDrawable) Drawable
						.createFromStream(is, "src");
				if (drawable != null) {
					bitmap = drawable.getBitmap();
				}
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (bitmap != null) {
			
				String[] splitStr=imageUrl.split("\\.");
				String extName ="";
				if(splitStr!=null && splitStr.length>0){
					extName=splitStr[splitStr.length-1];
				}
				CacheFileUtil.saveBitmap(bitmap,extName, new File(StoragePaths.splashDir
						+ StringUtils.replaceUrlChars(imageUrl)));
				if (bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}

			}

			return bitmap;
		}

	}	

	/**
	 * pendingTasks is keyed by URL, so one entry covers every view that shows the same address.
	 */
	private boolean hasPendingTask(String url) {
		return (pendingTasks != null && pendingTasks.get(url) != null);
	}

	/**
	 * Removes only an existing entry, so a null or unknown URL leaves the map unchanged.
	 */
	final void removePendingTask(String url) {
		if (url != null && pendingTasks != null && pendingTasks.get(url) != null) {
			pendingTasks.remove(url);
			Logger.printLog("当前map的大小==" + pendingTasks.size());
		}
	}

	// 内部使用的maps
	HashMap drawableCache = new HashMap();

	/**
	 * Returns the cached drawable at once when its soft reference still holds one. Otherwise it
	 * starts a BitmapLoadThread with an ImageLoadHandler built around the callback and returns
	 * null, so callers must accept null.
	 */
	public Drawable requestDrawable(String url, DrawableCallback callback,
			int width, int height) {

		// 检测缓存中是否有此drawable,有则返回
		if (drawableCache.containsKey(url)) {
			// A reference cleared by the garbage collector yields null here and falls through to a
			// fresh load.
			SoftReference sr = (SoftReference) drawableCache.get(url);
			Drawable d = (Drawable) sr.get();
			if (d != null) {
				
				return d;
			}
		}
		// 否则启动线程请求drawable
		final ImageLoadHandler handler = new ImageLoadHandler(this, callback,
				url);
		Thread t = new BitmapLoadThread(this, url, width, height, handler);
		t.start();

		return null;
	}

	/**
	 * Same flow as requestDrawable, but a miss starts a SampledBitmapLoadThread that also receives
	 * size, paired with a ThumbLoadHandler.
	 */
	public Drawable requestSizedDrawable(String url, DrawableCallback callback,
			int size, int width, int height) {

		// 检测缓存中是否有此drawable,有则返回
		if (drawableCache.containsKey(url)) {
			SoftReference sr = (SoftReference) drawableCache.get(url);
			Drawable d = (Drawable) sr.get();
			if (d != null) {
				return d;
			}
		}
		// 否则启动线程请求drawable
		final ThumbLoadHandler handler = new ThumbLoadHandler(this, callback,
				url);
		Thread t = new SampledBitmapLoadThread(this, url, width, height, size,
				handler);
		t.start();

		return null;
	}

	// 处理异步请求drawable
	public void display(String url, ImageView imageView,
			DrawableCallback callback, boolean needCompressToTargetSource,
			int width, int height) {

		viewUrlMap.put(imageView, url);
		SoftReference sr = (SoftReference) drawableCache.get(url);
		Drawable drawable = null;
		if (sr != null) {
			drawable = (Drawable) sr.get();

		}
		// A cached drawable is delivered only when the view's tag equals this URL, so a reused
		// view tagged for another address does not receive this image.
		if ((drawable != null) && (imageView != null)
				&& (url.equals(imageView.getTag()))) {
			callback.onDrawableLoaded((Drawable) drawable, url);
		} else if (url != null && isViewStale(imageView)) {
			AsyncImageLoadTask task = new AsyncImageLoadTask(this, url,
					imageView, callback, needCompressToTargetSource, width,
					height);
			// A task is run and recorded only for a non-null view; with a null view nothing
			// starts.
			if (imageView != null) {
				task.execute();
				pendingTasks.put(url, task);
			}

		}
	}
}
