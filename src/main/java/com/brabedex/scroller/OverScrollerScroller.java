/*
 * Implements the scroller operations by delegating each one to an android.widget.OverScroller,
 * which lets a fling run past its bounds by the given overscroll distances.
 */
package com.brabedex.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerScroller extends ScrollerBase {
    
    /**
     * Protected so ApiLevel14Scroller can call it directly.
     */
    protected final OverScroller scroller;
    
    private boolean settlePending = false;

    public OverScrollerScroller(Context context) {
        super();
        
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
            int overX, int overY) {
        // overX and overY give how far past the min and max bounds the fling may travel.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }
    
    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }
    
    @Override
    public boolean computeScrollOffset() {
            // A pending settle runs one extra offset computation first
            if (settlePending) {
                scroller.computeScrollOffset();
                settlePending = false;
            }
            // Returns true while the animation is still running, after moving getCurrX and
            // getCurrY to the position for the current time.
            return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
