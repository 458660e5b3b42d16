/*
 * Moves a tapped channel's floating copy from its cell to the cell at the group boundary. At
 * animation start it creates the overlay through the grid's startDrag at the recorded down point,
 * and each update moves it linearly between the given coordinates. At the end it clears the
 * dragging flag and toggles the channel in the adapter, which re-sorts it to the boundary. A
 * SwapEndTask then removes the overlay and sets finished, which the grid polls before accepting
 * new touches.
 */
package com.brabedex.common.dragsortbox;

import android.animation.Animator;
import android.animation.ValueAnimator;

class SwapAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private ValueAnimator animator;
    private int startX, endX;
    private int startY, endY;
    private long startDelay;
    final DragSortGridView gridView;
    boolean finished;

    public SwapAnimator(DragSortGridView gridView, int startX, int endX, int startY,
            int endY, long duration) {
        this.gridView = gridView;
        // The 10 ms delay is also added to the duration, so 800 passed in gives 810 ms of motion
        // after a 10 ms wait.
        startDelay = 10L;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.setDuration(startDelay + duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(this);
        animator.addListener(this);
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
     * The grid creates this animator only when it has an adapter, so channelAdapter is non-null
     * here. The flag is cleared before toggleSelected, because toggling re-sorts the array and
     * dragPosition would then name a different item.
     */
    private void finishSwap() {
        gridView.channelAdapter.setDragging(gridView.dragPosition, false);
        gridView.channelAdapter.toggleSelected(gridView.dragPosition);
        new SwapEndTask(this).execute();
    }

    public void start() {
        finished = false;
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator swapinAnim) {
        // Uses the ACTION_DOWN point, so the copy first appears exactly over the tapped cell.
        gridView.startDrag(gridView.dragBitmap, gridView.downX, gridView.downY);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (Float) valueAnimator.getAnimatedValue();
        moveDragViewTo((int) (startX + f * (endX - startX)), (int) (startY + f
                * (endY - startY)));
    }

    @Override
    public void onAnimationEnd(Animator swapinAnim) {
        finishSwap();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onAnimationCancel(Animator anim) {
    }

    @Override
    public void onAnimationRepeat(Animator anim) {
    }

}
