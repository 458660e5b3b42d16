/*
 * Fixed folder layout of the app on external storage, resolved once when the class loads. Every
 * cache folder nests under rootDir's cache folder. Every path ends in "/" except dataDir and
 * photoFile, so file names can be appended directly.
 */
package com.brabedex.wemedia.loader;

import android.os.Environment;

import com.brabedex.common.util.StringUtils;

import java.io.File;

public class StoragePaths {
	/**
	 * Read from Environment.getExternalStorageDirectory() when the class loads, so the value does
	 * not follow later storage changes in the same process.
	 */
	public static final String rootDir = android.os.Environment
			.getExternalStorageDirectory().getPath() + "/WeMedia/";
	public static final String diaoBaoDir = android.os.Environment
			.getExternalStorageDirectory().getPath() + "/DiaoBao/";
	public static final String tmpDir = rootDir + "tmp/";
	public static final String cacheDir = rootDir + "cache/";
	public static final String photosDir = rootDir + "photos/";
	public static final String splashDir = cacheDir + "splash/";
	public static final String paperCacheDir = cacheDir + "paper/";
	public static final String mainCacheDir = cacheDir + "main/";
	public static final String articleCacheDir = cacheDir + "article/";
	public static final String imageCacheDir = cacheDir + "image/";
	public static final String audioCacheDir = cacheDir + "audio/";
	public static final String appRecommendDir = cacheDir + "app_recommend/";
	public static final String offlineDataDir = cacheDir + "offline_data/";
	public static final String chatCacheDir = cacheDir + "chat/";
	public static final String photoFile = tmpDir + "photo.jpg";
	public static final String dataDir = cacheDir +"/data";
	public static final String groupDataDir = cacheDir+"/data/group/";

	/**
	 * The file is named after the URL as rewritten by StringUtils.replaceUrlChars, so a given URL
	 * always maps to the same file.
	 */
	public static File getImageFile(String imageUrl) {
		File imageFile = new File(imageCacheDir + File.separator
				+ StringUtils.replaceUrlChars(imageUrl));
		return imageFile;
	}
	
	/**
	 * The month string is appended as the file name, with no extension.
	 */
	public static File getSplashFile(String month) {
		File imageFile = new File(splashDir+month);
		return imageFile;
	}
}
