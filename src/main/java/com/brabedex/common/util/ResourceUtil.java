/*
 * Looks up resource ids by building a name from a prefix and a number, and decodes resource
 * bitmaps.
 */
package com.brabedex.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceUtil {
    
    public static int getResourceId(Context context, String defType, String body, int index ) {
        Resources res = context.getResources();
        Logger.logDebug("Resource", body + index);
        // For body "icon_" and index 3, the name looked up is icon_3 in this app's package.
        // getIdentifier returns 0 when no such resource exists.
        return  res.getIdentifier(body + index, defType, context.getPackageName());
    }
    
    static public Bitmap decodeResource (Resources resources, int resId){
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        return bitmap;
    }
    
    
}
