/*
 * Picks the gesture detector by platform level and attaches the listener: below Eclair the
 * single-pointer BasicGestureDetector, below Froyo PointerGestureDetector, otherwise
 * MultiTouchScaleDetector; for example SDK 7 gets PointerGestureDetector.
 */
package com.brabedex.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static TouchGestureDetector create(Context context, GestureCallback listener) {
        TouchGestureDetector detector;

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT < Build.VERSION_CODES.ECLAIR) {
            detector = new BasicGestureDetector(context);
        } else if (SDK_INT < Build.VERSION_CODES.FROYO) {
            detector = new PointerGestureDetector(context);
        } else {
            detector = new MultiTouchScaleDetector(context);
        }

        detector.setListener(listener);
        return detector;
    }

}
