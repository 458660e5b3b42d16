/*
 * Static brightness helpers. Two methods write the system-wide brightness mode setting, one
 * changes only the given activity window's brightness, and one reads whether the system mode is
 * automatic.
 */
package com.brabedex.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil
{
    public static void enableAutoBrightness(Activity activity)
    {
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 1);
    }

    public static void disableAutoBrightness(Activity activity)
    {
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
    }

    public static void setBrightness(Activity activity, int brightness)
    {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Maps 0-255 onto the window's 0.0-1.0 scale. Example: 128 gives about 0.502. Input
        // outside that range is passed through without clamping.
        layoutParams.screenBrightness = ((1.0F / 255.0F) * Float.valueOf(brightness).floatValue());
        activity.getWindow().setAttributes(layoutParams);
    }
    
    public static boolean isAutoBrightness(ContentResolver aContentResolver)
    {
        boolean i=false;
        try
        {
        	// If the setting does not exist, the exception is caught and false is returned.
        	i=(Settings.System.getInt(aContentResolver, "screen_brightness_mode")==Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        } 
        return i;
    }
}
