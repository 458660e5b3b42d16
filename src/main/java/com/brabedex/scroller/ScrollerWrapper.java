/*
 * Implements the scroller operations over a plain android.widget.Scroller, which has no
 * overscroll, for callers that use the same fling signature as OverScrollerScroller.
 */
package com.brabedex.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends ScrollerBase {
    private final Scroller scroller;

    public ScrollerWrapper(Context context) {
        super();
        this.scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
            int overX, int overY) {
        // overX and overY are dropped, since Scroller.fling takes bounds only, so flings stop at
        // the min and max limits.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }
    
    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    
    @Override
    public boolean computeScrollOffset() {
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
