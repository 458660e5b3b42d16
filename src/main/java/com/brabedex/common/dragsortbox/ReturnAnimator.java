package com.brabedex.common.dragsortbox;

import com.c.a.p;
import com.c.a.w;

/**
 * Slides the drag copy back to its item's screen position, clears the dragging flag, and schedules
 * removal of the copy.
 */
class ReturnAnimator implements com.c.a.b, w {
    private p animator;
    private int startX, endX;
    private int startY, endY;
    final DragSortGridView gridView;
    boolean finished;

    public ReturnAnimator(DragSortGridView gridView, int startX, int endX, int startY, int endY,
            long duration) {
        this.gridView = gridView;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        animator = p.a(new float[] { 0.0f, 1.0f });
        animator.a(duration);
        animator.a((w) this);
        animator.a((com.c.a.b) this);

    }

    private void moveDragViewTo(int offsetX, int offsetY) {
        if (gridView.dragView != null) {
            gridView.dragLayoutParams.alpha = 1.0f;
            gridView.dragLayoutParams.x = offsetX;
            gridView.dragLayoutParams.y = offsetY;
            gridView.windowManager.updateViewLayout(gridView.dragView, gridView.dragLayoutParams);
        }
    }

    /**
     * Removal and the finished flag are handled in ReturnEndTask, so touches stay blocked until it
     * runs.
     */
    private void finishReturn() {
        if (gridView.channelAdapter != null) {
            gridView.channelAdapter.setDragging(gridView.dragPosition, false);
        }
        new ReturnEndTask(this).execute();
    }

    public void start() {
        // Cleared before starting so that isAnimationFinished blocks touches at once.
        finished = false;
        animator.a();
    }

    @Override
    public void a(com.c.a.a_2 swapinAnim) {

    }

    @Override
    public void a(p valueAnimator) {
        // Linear interpolation: with start 40, end 120 and f 0.5, the result is 80.
        Float f = (Float) valueAnimator.e();
        moveDragViewTo((int) (startX + f * (endX - startX)),
                (int) (startY + f * (endY - startY)));
    }

    @Override
    public void b(com.c.a.a_2 swapinAnim) {
        finishReturn();

    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void c(com.c.a.a_2 anim) {

    }

    @Override
    public void d(com.c.a.a_2 anim) {

    }

}
