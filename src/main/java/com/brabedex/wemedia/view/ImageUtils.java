/*
 * Stateless bitmap helpers: EXIF rotation and size lookup, top-left cropping, rotation, scaling,
 * drawable conversion, downsampled decoding and JPEG encoding. rotateBitmapByExif chains
 * getExifRotation into rotateBitmap. Some helpers return the input object itself and one recycles
 * its input, so callers must check which bitmap they still own.
 */
package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.brabedex.common.util.ScreenInfo;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

	/**
	 * 用来获取图像的EXIF信息
	 * 
	 * @param filePath
	 *            图像当前的绝对路径
	 * @return 返回图片的旋转角度
	 */
	public static int getExifRotation(String filePath) {
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			int rotationAngle = 0;
			// Only the three pure rotations map to an angle. Mirrored, transposed and unknown
			// orientations fall through as 0, as does a failed read below.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationAngle = 270;
				break;
			}
			return rotationAngle;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * rate is width divided by height. The crop always starts at the top-left corner. A 400x300
	 * source with rate 1 first tries 400x400, which is too tall, so it falls back to 300x300. With
	 * rate 2 it gives 400x200.
	 */
	public static Bitmap cropToAspectRatio(Bitmap orginBitmap, float rate) {

		float width = orginBitmap.getWidth();
		float height = orginBitmap.getHeight();

		float cropWidth = width;
		float cropHeight = height;

		float newWidth = cropWidth;
		float newHeight = cropHeight;

		float orginRate = width / height;

		int MaxHeight, MaxWidth;

		Bitmap newBitmap;

		// The ratios are compared exactly as floats. When they match, the same bitmap object is
		// returned rather than a copy.
		if (orginRate != rate) {
			newWidth = cropWidth;
			newHeight = cropWidth / rate;

			MaxHeight = (int) newHeight;
			MaxWidth = (int) newWidth;

			if (MaxHeight > cropHeight) {
				newHeight = cropHeight;
				newWidth = cropHeight * rate;
				MaxHeight = (int) newHeight;
				MaxWidth = (int) newWidth;
			}
			newBitmap = Bitmap.createBitmap(orginBitmap, 0, 0, MaxWidth,
					MaxHeight, null, false);
		} else {
			newBitmap = orginBitmap;
		}
		return newBitmap;
	}

	/**
	 * 根据Matrix不同的角度，旋转图片
	 * 
	 * @param bitmap
	 *            需要旋转的图片数据
	 * @param orientationDegree
	 *            正数是向右，负数是向左
	 * @return 旋转后的图片数据
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
		Matrix matrix = new android.graphics.Matrix();
		matrix.postRotate(orientationDegree);

		Bitmap b = null;
		try {
			b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {

		}
		// If memory runs out, the unrotated input is returned and is not recycled.
		if (b == null) {
			b = bitmap;
		}
		// 释放原来图片
		if (bitmap != b) {
			bitmap.recycle();
		}
		return b;
	}

	/**
	 * 对指定的图像按照指定的宽高进行缩放
	 * 
	 * @param bitmap
	 *            要缩放的图像
	 * @param newWidth
	 *            缩放后新的宽度
	 * @param newHeight
	 *            缩放后新的高度
	 * @return 返回缩放后的图像
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// 获得图片的宽高.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算出缩放比例.
		float scaleWidth = ((float) newWidth) / width;
		// The axes scale independently, so the aspect ratio can change. 200x100 scaled to 100x100
		// uses factors 0.5 and 1.0. The source is not recycled.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 自动获得图像EXIF信息，并进行旋转
	 * 
	 * @param bitmap
	 *            需要旋转的图片数据
	 * @param filePath
	 *            图片的绝对路径
	 * @return 返回旋转后的图片数据
	 */
	public static Bitmap rotateBitmapByExif(Bitmap bitmap, String filePath) {
		// Any exception returns the input unchanged. On success the input has already been
		// recycled by rotateBitmap, unless no new bitmap was made.
		try {
			return ImageUtils
					.rotateBitmap(bitmap, getExifRotation(filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 将Drawable转化为Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap decodeSampledBitmap(File imgfile) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgfile.getAbsolutePath(), opts);

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = 1;
			o2.inJustDecodeBounds = false;

			ImageSize size = new ImageSize(opts.outWidth,
					opts.outHeight);
			// Target is the screen width by half the screen width. The sample size is rounded to a
			// power of two, so the decoded image is the source divided by 1, 2, 4 and so on. Any
			// exception leaves the result null.
			ImageSize desireSize = new ImageSize(ScreenInfo.screenWidth,
					ScreenInfo.screenWidth / 2);
			o2.inSampleSize = ImageSizeUtils.computeImageSampleSize(size, desireSize,
					ViewScaleType.FIT_INSIDE, true);

			bm = BitmapFactory.decodeFile(imgfile.getAbsolutePath(), o2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;

	}

	public static byte[] bitmapToJpegBytes(Bitmap data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100 at the largest output size. JPEG carries no alpha, and the whole encoding is
		// held in memory.
		data.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * 
	 * @param bitmap
	 * @param width
	 *            裁剪需要的宽度
	 * @param height
	 *            裁剪的高度
	 */
	public static Bitmap cropBitmapSafely(Bitmap bitmap, int width, int height) {
		float srcBW = bitmap.getWidth();
		float srcBH = bitmap.getHeight();

		// Requests larger than the source are clamped to it, and the crop is anchored at the
		// top-left.
		if (width > srcBW) {
			width = (int) srcBW;
		}

		if (height > srcBH) {
			height = (int) srcBH;
		}

		Bitmap newImage;

		Matrix matrix = new Matrix();
		// A source more than twice as long on one side is also halved. A 1000x300 source asked for
		// 800x400 is clamped to 800x300, then scaled to 400x150.
		if (srcBH / srcBW > 2 || srcBW / srcBH > 2) {
			// 图片为一条形，进行缩放
			matrix.postScale(0.5f, 0.5f);
			newImage = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		} else {

			newImage = Bitmap.createBitmap(bitmap, 0, 0, width, height, null,
					false);
		}

		return newImage;
	}

	public static int[] getImageDimensions(String imgPath) {
		// Index 0 is the width and index 1 the height. Either stays 0 when the tag is missing or
		// the file cannot be read.
		int[] dimensions = new int[2];
		try {
			ExifInterface exif = new ExifInterface(imgPath);

			dimensions[0] = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH,
					0);
			dimensions[1] = exif.getAttributeInt(
					ExifInterface.TAG_IMAGE_LENGTH, 0);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return dimensions;
	}

}
