/*
 * Callback receiving a loaded drawable, possibly null, together with the url it was requested for.
 */
package com.brabedex.common.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable, String url);
}
