/*
 * Both methods read the density from the display metrics and multiply or divide by it. They add
 * 0.5 before the int cast so that positive results round to the nearest whole pixel or dp, for
 * example 2.4 to 2 and 2.6 to 3.
 */
package com.brabedex.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * Conversions between dp and pixels at the display's density, rounded to the nearest pixel.
 */
public class DimenUtil {

    /**
     * 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * 1080 px at density 3.0 gives 360 dp.
     */
    public static int pxToDp(Activity activity, int px) {
        return (int) (px / activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
