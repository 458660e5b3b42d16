/*
 * Static helpers for screen density and mm:ss time text, used for the player's labels and the
 * dialog width.
 */
package com.group.video;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PlayerUtils {
    /**
     * Returns a density of 1 if reading the display metrics throws.
     */
    public static float getDensity(Context context){
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
    
    /**
     * Takes whole seconds and pads both fields to two digits, so 125 gives 02:05; minutes do not
     * roll into hours, so 6000 gives 100:00.
     */
    public static String formatTime(int i) {
        int j = i % 60;
        int k = i / 60;
        String s = (k < 10 ? (new StringBuilder("0")).append(k) : Integer.valueOf(k)) + "";
        return (new StringBuilder()).append("").append(s).append(":").append((j < 10 ? (new StringBuilder("0")).append(j) : Integer.valueOf(j))).append("").toString();
    }
}
