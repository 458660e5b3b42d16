/*
 * Each run computes the scale for the time since construction and scales suppMatrix by the step
 * from the current scale, reposting itself every 16 ms until 200 ms have passed.
 */
package com.brabedex.zoom;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Zooms from one scale to another around a focus point over a short animation.
 */
class AnimatedZoomRunnable implements Runnable {
    private static final int DURATION = 200;
    private static final int FRAME_DELAY = 16;

    final ImageZoomHelper helper;
    private final float focusX;
    private final float focusY;
    private final long startTime;
    private final float zoomStart;
    private final float zoomEnd;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    AnimatedZoomRunnable(ImageZoomHelper helper, float currentZoom, float targetZoom, float focusX, float focusY) {
        this.helper = helper;
        this.focusX = focusX;
        this.focusY = focusY;
        this.startTime = SystemClock.uptimeMillis();
        this.zoomStart = currentZoom;
        this.zoomEnd = targetZoom;
    }

    @Override
    public void run() {
        // Based on elapsed time, so late frames catch up: at 100 ms t is 0.5, and the
        // accelerate-decelerate curve also gives 0.5.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        t = interpolator.getInterpolation(t);
        float scale = zoomStart + t * (zoomEnd - zoomStart);
        // postScale multiplies, so the step is a ratio: if getScale reports 1.5 and this frame
        // wants 1.8, the step is 1.2.
        float deltaScale = scale / helper.getScale();
        helper.suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
        helper.checkAndDisplayMatrix();
        if (t < 1f) {
            helper.imageView.postDelayed(this, FRAME_DELAY);
        }
    }
}
