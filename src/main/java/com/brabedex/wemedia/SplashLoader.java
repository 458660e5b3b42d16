/*
 * Runnable that requests the splash descriptor for this device's density bucket. When the splash
 * url differs from the stored one, it downloads any image not already on disk and replaces
 * splashSettings with the new text. Separately, it compares the descriptor's version with
 * versionSettings and wipes the disk caches on any difference. It reads and writes the activity's
 * shared preference objects directly, and it does nothing when the request or the parse yields
 * null.
 */
package com.brabedex.wemedia;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DensityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.StringUtils;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.info.ScreenSplash;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

import org.json.JSONObject;

/**
 * Fetches the splash descriptor for this device's density bucket, downloads its image if needed
 * and stores its text in splashSettings.
 */
class SplashLoader implements Runnable
{
    final MainTabActivity activity;

    SplashLoader(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void run()
    {
        // The previously saved url stays null when splashSettings is missing, which forces the
        // new-splash branch below.
        String s = null;
        if(activity.splashSettings != null)
            s = activity.splashSettings.getString("url", null);
        // A null result, such as from a failed request, ends the run without touching any
        // settings.
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getSplashScreenUrl(DensityUtil.getDensityBucket(activity)));
        if(jsonobject != null)
        {
            ScreenSplash screensplash = WemediaJsonParser.parseScreenSplash(jsonobject);
            if(screensplash != null)
            {
                // A stored url equal to the new one skips the download and the settings rewrite.
                // For example, a stored null and a new url take this branch.
                if(s == null || !s.equals(screensplash.getUrl()))
                {
                    // The expected cache path is splashDir followed by the url with
                    // replaceUrlChars applied.
                    File file = new File((new StringBuilder(String.valueOf(StoragePaths.splashDir))).append(StringUtils.replaceUrlChars(screensplash.getUrl())).toString());
                    if(file == null || !file.exists() || !file.isFile())
                    {
                    	Logger.printLog("splash.getUrl()----"+screensplash.getUrl());
                        // Fetches the image only when that path is not an existing regular file,
                        // so a splash already on disk is not downloaded again.
                        ImageLoader.fetchBitmap(screensplash.getUrl());
                    }
                    // Without splashSettings the download may still happen, but nothing is
                    // recorded.
                    if(activity.splashSettings != null)
                    {
                        android.content.SharedPreferences.Editor editor = activity.splashSettings.edit();
                        // Clearing first leaves only these four keys in splashSettings.
                        editor.clear();
                        editor.putString("title", screensplash.getTitle());
                        editor.putString("url", StringUtils.replaceUrlChars(screensplash.getUrl()));
                        editor.putString("description", screensplash.getDescription());
                        editor.putString("sponsored_link", screensplash.getSponsoredLink());
                        editor.commit();
                    }
                }
                // Runs even when the url is unchanged. A missing stored version reads as 1. Any
                // mismatch wipes the disk caches and leaves versionSettings holding only the new
                // version.
                int i = activity.versionSettings.getInt("oldVersion", 1);
                // Example: nothing stored, so i is 1, and the descriptor version is 2, so the
                // caches are cleared and 2 is saved; the next run reads 2 and skips this block.
                if(screensplash.getVersion() != i)
                {
                    CacheFileUtil.clearDiskCaches();
                    android.content.SharedPreferences.Editor editor1 = activity.versionSettings.edit();
                    editor1.clear();
                    editor1.putInt("oldVersion", screensplash.getVersion()).commit();
                }
            }
        }
    }
}
