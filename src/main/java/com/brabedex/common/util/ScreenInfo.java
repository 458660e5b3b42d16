/*
 * Static cache of screen size and density. Width and height start from values stored in private
 * SharedPreferences, or 0 if none were saved. The refresh methods read the current display, store
 * the new size for later launches, and also fill the dp sizes, which stay 0 until refreshed.
 * Loading the class reads preferences through WeMediaApplication.appContext, so that context must
 * be set before any member is first used.
 */
package com.brabedex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brabedex.wemedia.WeMediaApplication;

public class ScreenInfo {
    public static int screenWidth = WeMediaApplication.appContext
            .getSharedPreferences("screenInfo", android.content.Context.MODE_PRIVATE)
            .getInt("width", 0);

    public static float dpWidth;

    public static int screenHeight = WeMediaApplication.appContext
            .getSharedPreferences("screenInfo", android.content.Context.MODE_PRIVATE)
            .getInt("height", 0);

    public static float dpHeight;

    /**
     * Also sets dpWidth by dividing by the cached density. commit writes to storage synchronously
     * on the calling thread.
     */
    public static int refreshScreenWidth(Activity activity) {
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        dpWidth = screenWidth / getDensity(activity);
        WeMediaApplication.appContext.getSharedPreferences("screenInfo", android.content.Context.MODE_PRIVATE).edit()
                .putInt("width", screenWidth).commit();
        return screenWidth;
    }

    public static int refreshScreenHeight(Activity activity) {
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        dpHeight = screenHeight / getDensity(activity);
        WeMediaApplication.appContext.getSharedPreferences("screenInfo", android.content.Context.MODE_PRIVATE).edit()
                .putInt("height", screenHeight).commit();
        return screenHeight;
    }
    
    /**
     * Rounds by adding 0.5 before truncation. Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(float dp){
    	return (int) (dp*WeMediaApplication.appContext.getResources().getDisplayMetrics().density+0.5f);
    }
    
    /**
     * -1 means not yet read. getDensity fills it from the first activity passed and keeps that
     * value afterwards.
     */
    public static float density = -1f;

    public static float getDensity(Activity activity){
    	if(density == -1){
    		density = activity.getResources().getDisplayMetrics().density;
    		System.out.println(activity.getResources().getDisplayMetrics().densityDpi);
    		System.out.println(activity.getResources().getDisplayMetrics().xdpi+":"+activity.getResources().getDisplayMetrics().ydpi);
    	}
        return density;
    }

    /**
     * Has the side effect of refreshing and persisting screenWidth before converting it with
     * DimenUtil.pxToDp.
     */
    public static int getAdaptedWidth(Activity activity) {
        return DimenUtil.pxToDp(activity, refreshScreenWidth(activity));
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        // Returns 0 when the package lookup fails.
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
