package com.brabedex.zoom;

import android.graphics.RectF;

import com.brabedex.scroller.ScrollerBase;

/**
 * Keeps panning the zoomed picture after a fling, one step per frame, inside the picture's
 * bounds. Positions are the picture's scroll offsets (minus its left and top).
 */
class FlingRunnable implements Runnable {
    private static final int FRAME_DELAY = 16;

    final ImageZoomHelper helper;
    private final ScrollerBase scroller;
    private int currentX;
    private int currentY;

    FlingRunnable(ImageZoomHelper helper) {
        this.helper = helper;
        this.scroller = ScrollerBase.create(helper.imageView.getContext());
    }

    void cancel() {
        scroller.forceFinished(true);
    }

    void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = helper.getDisplayRect();
        if (rect == null) {
            return;
        }
        int startX = Math.round(-rect.left);
        int minX;
        int maxX;
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }
        int startY = Math.round(-rect.top);
        int minY;
        int maxY;
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }
        currentX = startX;
        currentY = startY;
        // Nothing to do when the picture fits on both axes.
        if (minX != maxX || minY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            helper.suppMatrix.postTranslate(currentX - newX, currentY - newY);
            helper.checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            helper.imageView.postDelayed(this, FRAME_DELAY);
        }
    }
}
