/*
 * Extends the basic detector to follow one active pointer among several: it tracks that pointer's
 * id across events, hands over to another finger when it lifts, and before delegating to
 * BasicGestureDetector recomputes the index that the overridden getEventX and getEventY read.
 */
package com.brabedex.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerGestureDetector extends BasicGestureDetector {

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public PointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent ev) {
        // If reading by index throws, for example for the -1 that findPointerIndex gives for an
        // absent id, the first pointer's coordinate is used instead.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getEventY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            break;

        case MotionEvent.ACTION_POINTER_UP:
            final int pointerIndex = ev.getActionIndex();
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // This was our active pointer going up. Choose a new
                // active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                // Example: with ids 0 and 1 down, id 0 lifts at index 0, so id 1 at index 1 takes
                // over; currentX and currentY move to its position so the next drag delta does not
                // jump.
                activePointerId = ev.getPointerId(newPointerIndex);
                currentX = ev.getX(newPointerIndex);
                currentY = ev.getY(newPointerIndex);
            }
            break;
        }

        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
