/*
 * Shows the cached splash image, if one exists, and then starts sliding the content out. It reads
 * the sponsored link and the image url from splashSettings. It stores the link in the activity's
 * label, which the sponsored-link click handler opens.
 */
package com.brabedex.wemedia;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

class SplashBackgroundAnimator implements Runnable
{
    final MainTabActivity activity;

    SplashBackgroundAnimator(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void run()
    {
        if(activity.splashSettings != null)
        {
            activity.label = activity.splashSettings.getString("sponsored_link", null);
            // The file comes from the url stored by SplashLoader. An empty default is used when no
            // url was ever saved.
            File file = StoragePaths.getSplashFile(activity.splashSettings.getString("url", ""));
            if(file != null && file.exists() && file.isFile())
            {
                activity.transitionImage.setBackgroundDrawable(new BitmapDrawable(CacheFileUtil.decodeBufferedBitmap("", file)));
                // The animation is started only when a decoded image was set as the background.
                Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040019);
                activity.transitionImage.startAnimation(animation);
            }
        }
        // Called even when there are no settings or no cached file, so the content always leaves
        // the screen.
        activity.slideOutContent(3000L);
    }
}
