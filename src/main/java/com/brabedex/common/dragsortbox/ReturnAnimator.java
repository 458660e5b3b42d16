/*
 * Moves the floating drag copy from the drop point back to the screen position of its cell by
 * interpolating a 0-to-1 ValueAnimator over the given duration. When the animation ends, it clears
 * the adapter's dragging flag so the cell reappears, then posts a ReturnEndTask that removes the
 * overlay and sets finished. The grid polls isFinished to block touch handling until that task has
 * run.
 */
package com.brabedex.common.dragsortbox;

import android.animation.Animator;
import android.animation.ValueAnimator;

class ReturnAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;
    private int startX, endX;
    private int startY, endY;
    final DragSortGridView gridView;
    /**
     * Set to false by start and to true only by ReturnEndTask, so it reads false during the whole
     * animation and until removal completes.
     */
    boolean finished;

    public ReturnAnimator(DragSortGridView gridView, int startX, int endX, int startY, int endY,
            long duration) {
        this.gridView = gridView;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.addListener(this);

    }

    /**
     * Does nothing once the overlay has been removed.
     */
    private void moveDragViewTo(int offsetX, int offsetY) {
        if (gridView.dragView != null) {
            gridView.dragLayoutParams.alpha = 1.0f;
            gridView.dragLayoutParams.x = offsetX;
            gridView.dragLayoutParams.y = offsetY;
            gridView.windowManager.updateViewLayout(gridView.dragView, gridView.dragLayoutParams);
        }
    }

    private void finishReturn() {
        if (gridView.channelAdapter != null) {
            gridView.channelAdapter.setDragging(gridView.dragPosition, false);
        }
        new ReturnEndTask(this).execute();
    }

    public void start() {
        finished = false;
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator swapinAnim) {

    }

    /**
     * Linear interpolation. Example: startX 100, endX 300 and f 0.25 give 150.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float f = (Float) valueAnimator.getAnimatedValue();
        moveDragViewTo((int) (startX + f * (endX - startX)),
                (int) (startY + f * (endY - startY)));
    }

    @Override
    public void onAnimationEnd(Animator swapinAnim) {
        finishReturn();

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
