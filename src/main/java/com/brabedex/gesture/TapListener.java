/*
 * A single-method callback, so one small anonymous class can serve as the tap handler.
 */
package com.brabedex.gesture;

import android.view.View;

/**
 * Told of a single tap that lands on the displayed photo. x and y are the tap's place on the
 * photo, as fractions 0..1 of its width and height.
 */
public interface TapListener {

    void onTap(View view, float x, float y);
}
