/*
 * Turns a single-pointer touch stream into drag and fling callbacks. A DOWN starts a velocity
 * tracker and records the position; MOVEs become drags once the finger has travelled touchSlop,
 * each reporting the change since the last reported point; an UP after dragging reports a fling
 * when either velocity component reaches minFlingVelocity. Subclasses change which pointer is read
 * by overriding getEventX and getEventY.
 */
package com.brabedex.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detector client should use this class to detect pan and fling gesture.
 */
public class BasicGestureDetector implements  TouchGestureDetector{
    
	/**
	 * Dereferenced without a null check on drag, fling and scale, so setListener must be called
	 * before touch events arrive.
	 */
	protected GestureCallback listener;
    final float minFlingVelocity;
	final float touchSlop;
    /**
     * Position of the last reported drag point, not of the last event; deltas are measured from
     * here.
     */
    float currentX;
    float currentY;

    private VelocityTracker velocityTracker;
    private boolean dragging;
    
    public BasicGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent ev) {
        return ev.getX();
    }

    @Override
    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    float getEventY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Uses the raw action without masking, so pointer-down and pointer-up events for extra
        // fingers match no case and are ignored here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                currentX = getEventX(ev);
                currentY = getEventY(ev);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - currentX;
                final float dy = y - currentY;

                // Example: with touchSlop 8, a move of dx 6, dy 8 gives length 10, so dragging
                // starts and that whole 6, 8 delta is reported as the first drag.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is at least the
                    // touch slop
                    dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    currentX = x;
                    currentY = y;

                    // Only moves made while dragging feed the tracker, so the fling velocity
                    // ignores the sub-slop start.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    currentX = getEventX(ev);
                    currentY = getEventY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);

                    // Example: say minFlingVelocity is 50; vX -1200 and vY 300 give a larger
                    // magnitude of 1200, so onFling gets velocities 1200 and -300, sign-flipped.
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // If the velocity reaches minFlingVelocity, perform a
                    // fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(currentX, currentY, -vX, -vY);
                    }
                }

                if (velocityTracker != null) {
                    // Recycle Velocity Tracker
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        return true;
    }

}
