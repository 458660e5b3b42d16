package com.brabedex.zoom;

import android.view.View;

/**
 * Told of a single tap anywhere on the zoomable view, at view coordinates x and y.
 */
public interface TapListener {

    void onViewTap(View view, float x, float y);
}
