/*
 * Receives detector output: drag deltas in pixels, scale factors with their focus point, and fling
 * start points with velocities.
 */
package com.brabedex.gesture;

/**
 * Callback listener for gesture events
 */
public interface GestureCallback {

    void onDrag(float dragDistanceX, float dragDistanceY);

    void onScale(float scaleFactor, float focusX, float focusY);


    void onFling(float startX, float startY, float velocityX, float velocityY);

}
