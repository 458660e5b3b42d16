/*
 * Fling scroller that callers drive frame by frame. They start a fling, call computeScrollOffset
 * on each frame and read getCurrX and getCurrY while it returns true. forceFinished stops the
 * fling early.
 */
package com.brabedex.scroller;

import android.content.Context;
import android.os.Build;

/**
 * One fling scroller API over Scroller and OverScroller; create picks the one the running API
 * level has.
 */
public abstract class ScrollerBase {

    /**
     * API levels below 9 get ScrollerWrapper, 9 to 13 get OverScrollerScroller, and 14 and up get
     * ApiLevel14Scroller; a level 10 device, for example, takes the middle branch.
     */
    public static ScrollerBase create(Context context) {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerWrapper(context);
        } else if (SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerScroller(context);
        } else {
            return new ApiLevel14Scroller(context);
        }
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    /**
     * Advances the scroll; false once it has finished.
     */
    public abstract boolean computeScrollOffset();

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
