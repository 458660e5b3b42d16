/*
 * GridView that lets the user drag channel cells to reorder them and tap a cell to move it between
 * the selected and unselected groups. On ACTION_DOWN, onInterceptTouchEvent records the touched
 * position, the grip offset inside the cell and the view-to-screen offset, and snapshots the cell
 * into dragBitmap. onTouchEvent then starts a floating window copy once the finger moves more than
 * 5 pixels on a drag-enabled cell, moves the copy on each ACTION_MOVE, and shifts cells when the
 * copy covers another one by more than 80%. On ACTION_UP, onDrop animates the copy back to its
 * cell through ReturnAnimator, or for a tap animates it to the group boundary through
 * SwapAnimator, which toggles the channel. Touch handling is skipped while either animator runs.
 */
package com.brabedex.common.dragsortbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.info.NewsChannel;

public class DragSortGridView extends GridView {

    /**
     * Package-visible, like dragView, dragLayoutParams, dragPosition, downX/downY and dragBitmap,
     * because the animators and their end tasks read, move and clear the overlay through these
     * fields. windowManager is only set in startDrag.
     */
    WindowManager windowManager;
    WindowManager.LayoutParams dragLayoutParams;
    ImageView dragView; // the dragged item
    ChannelAdapter channelAdapter;
    private SwapAnimator swapAnimator;
    private ReturnAnimator returnAnimator;

    /**
     * Index of the cell under the finger at ACTION_DOWN. It follows the item while
     * checkWhetherReplace moves it, and it is INVALID_POSITION when the touch began outside any
     * cell.
     */
    int dragPosition; // the index of dragged item
    private int dropPosition;
    private boolean isDragging;
    /**
     * rawOffset is the screen position minus the view position of the touch, used to turn view
     * coordinates into window coordinates. touchOffset is the finger's distance from the cell's
     * top-left, so the copy keeps the same grip point.
     */
    private int rawOffsetX, rawOffsetY, touchOffsetX, touchOffsetY;
    int downX, downY; // touch down point of x/y value
    private ViewGroup dragItemView;
    Bitmap dragBitmap;

    public DragSortGridView(Context context) {
        super(context);

    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

 
    
    /**
     * Returns the intersection area divided by view1's area, or 0 when either view is null or the
     * rectangles do not overlap. Example: view1 is 100x50 at (0,0) and view2 is 100x50 at (20,10);
     * the intersection is 80x40 = 3200, and 3200 / 5000 = 0.64.
     */
    private float overlapRatio(View view1, View view2) {
        float Ratio = 0;
        if (view1 == null || view2 == null) {
            Logger.logDebug("checkWhetherReplace", "view1 == null || view2 == null");
        } else {
            int[] view1Location = new int[2];
            view1.getLocationOnScreen(view1Location);
            float dragViewRectLeft = view1Location[0];
            float dragViewRectTop = view1Location[1];
            float dragViewRectRight = view1Location[0] + view1.getWidth();
            float dragViewRectBottom = view1Location[1] + view1.getHeight();

            int[] chileViewLocation2 = new int[2];
            view2.getLocationOnScreen(chileViewLocation2);
            float childViewLeft = chileViewLocation2[0];
            float childViewTop = chileViewLocation2[1];
            float childViewRight = chileViewLocation2[0] + view2.getWidth();
            float childViewBottom = chileViewLocation2[1] + view2.getHeight();

            if (dragViewRectLeft >= childViewRight || dragViewRectTop >= childViewBottom
                    || dragViewRectRight <= childViewLeft || dragViewRectBottom <= childViewTop) {
            } else {
                float intersectionLeft = Math.max(dragViewRectLeft, childViewLeft);
                float intersectionRight = Math.min(dragViewRectRight, childViewRight);
                if (intersectionLeft < intersectionRight) {
                    float intersectionTop = Math.max(dragViewRectTop, childViewTop);
                    float intersectionBottom = Math.min(dragViewRectBottom, childViewBottom);
                    if (intersectionTop < intersectionBottom) {
                        Ratio = (intersectionRight - intersectionLeft) * (intersectionBottom - intersectionTop)
                                / ((dragViewRectRight - dragViewRectLeft) * (dragViewRectBottom - dragViewRectTop));
                    }
                }
            }
        }
        return Ratio;
    }

    
    /**
     * Example: touch at view x 150, cell left 120 (touchOffsetX 30), grid 40 px from the screen
     * edge (rawOffsetX 40), giving window x 150 - 30 + 40 = 160. Does nothing before startDrag has
     * created the overlay.
     */
    private void updateDragPosition(int x, int y) {
        if (dragView != null) {
            dragLayoutParams.alpha = 1.0f;
            dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
            dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * Called both from onTouchEvent and from SwapAnimator.onAnimationStart. Marking the adapter
     * item as dragging hides the real cell behind the copy.
     */
    final void startDrag(Bitmap bm, int x, int y) {
        isDragging = true;
        if (channelAdapter != null) {
            channelAdapter.setDragging(dragPosition, true);
        }
        
        dragLayoutParams = new WindowManager.LayoutParams();
        // Top-left gravity makes x and y absolute screen coordinates. The not-focusable and
        // not-touchable flags let touch events keep reaching the grid under the overlay.
        dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The window added here stays until stopDrag or an end task removes it.
        windowManager.addView(iv, dragLayoutParams);
        dragView = iv;

    }

    private boolean isDragEnabled(int position) {
        return channelAdapter == null ? false : channelAdapter.isDragEnable2(position);
    }

    /**
     * Uses Euclidean distance in pixels. Example: a move of (3,4) gives exactly 5 and does not
     * start a drag, while (4,4) gives about 5.66 and does.
     */
    private boolean isMovedBeyondThreshold(int startX, int startY, int x, int y) {
        return Math.sqrt(Math.pow(startX - x, 2.0D) + Math.pow(startY - y, 2.0D)) > 5D;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation runs, no new gesture state is captured, so the overlay and
        // dragPosition stay consistent for the animator.
        if (!isAnimationFinished()) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            downX = x;
            downY = y;
            dragPosition = pointToPosition(x, y);
            dropPosition = dragPosition;
            
            if (dragPosition == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }
            // getChildAt counts only visible children, so the adapter position is offset by the
            // first visible position.
            dragItemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
            touchOffsetX = x - dragItemView.getLeft();
            touchOffsetY = y - dragItemView.getTop();

            rawOffsetX = (int) (ev.getRawX() - x);
            rawOffsetY = (int) (ev.getRawY() - y);

            // Destroying and re-enabling the cache makes the snapshot show the cell's current
            // look. createBitmap copies it, so the bitmap survives later cache changes.
            dragItemView.destroyDrawingCache();
            dragItemView.setDrawingCacheEnabled(true);
            dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
            // Returning false leaves the gesture with the grid, so the following events arrive at
            // onTouchEvent.
            isDragging = false;
            return false;

        } else {
            return super.onInterceptTouchEvent(ev);
        }

    }
    
    /**
     * Clears the adapter flag even when no overlay exists, and removes the overlay window only
     * when one is present.
     */
    private void stopDrag() {
    	if (channelAdapter != null) {
            channelAdapter.setDragging(dragPosition, false);
        }
        if (dragView != null) {
            Logger.logDebug("onDrop", "stopDrag");
            windowManager.removeView(dragView);
            dragView = null;
        }
    }
    
   
    /**
     * dropPosition changes only when the finger is released over a cell, and isDragging is reset
     * at the end in every branch.
     */
    private void onDrop(int x, int y) {
        int dropPoint = pointToPosition(x, y);
        if (dropPoint != -1) {
            dropPosition = dropPoint;
        }
        // After a real drag, the copy glides from the finger's grip point back to the current
        // on-screen location of the cell over 600 ms, and ReturnAnimator removes it afterwards.
        if (isDragging) {
            if (dragItemView != null) {
                int[] location = new int[2];
                dragItemView.getLocationOnScreen(location);

                returnAnimator = new ReturnAnimator(DragSortGridView.this, x
                        - touchOffsetX + rawOffsetX, location[0], y - touchOffsetY
                        + rawOffsetY, location[1], 600L);

                returnAnimator.start();
            }
        } else if (isAnimationFinished()) {
            if (channelAdapter != null && dropPoint == dragPosition) {
                final NewsChannel channel = channelAdapter.getChannel(dragPosition);
                int replaceIndex;
                // A drag-enabled channel goes to the end of the selected group, and any other
                // channel goes to the start of the unselected group. When the account is verified,
                // a network task starts on a new thread with the tapped channel.
                if (channelAdapter.isDragEnable2(dragPosition)) {
                    replaceIndex = channelAdapter.lastSelectedIndex();
                    if (channel != null && AccountHolder.isVerified()) {
                        new Thread(new ChannelAddTask(DragSortGridView.this, channel)).start();
                    }
                } else {
                    replaceIndex = channelAdapter.firstUnselectedIndex();

                    if (channel != null && AccountHolder.isVerified()) {
                        new Thread(new ChannelRemoveTask(DragSortGridView.this, channel)).start();
                    }
                }

                // The animation runs only when a distinct target exists and its cell is visible.
                // Otherwise the toggle is applied at once without animation.
                if (replaceIndex != -1 && replaceIndex != dragPosition) {
                    int[] location = new int[2];
                    ViewGroup localViewGroup = (ViewGroup) getChildAt(replaceIndex
                            - getFirstVisiblePosition());
                    if (localViewGroup != null) {
                        localViewGroup.getLocationOnScreen(location);

                        // The animator creates the overlay itself at start and toggles the channel
                        // when it ends, over 800 ms.
                        swapAnimator = new SwapAnimator(this, x
                                - touchOffsetX + rawOffsetX, location[0], y - touchOffsetY
                                + rawOffsetY, location[1], 800L);

                        swapAnimator.start();
                    } else {
                        channelAdapter.toggleSelected(dragPosition);
                        stopDrag();
                    }

                } else {
                    channelAdapter.toggleSelected(dragPosition);
                    stopDrag();
                }
            }
        }

        if (dropPosition != dragPosition) {
            Logger.logDebug("onDrop",
                    "dragPosition: " + dragPosition + " dropPosition: " + dropPosition);
        }
        isDragging = false;
    }

    /**
     * Every path ends in super.onTouchEvent, so the grid's own scrolling and click handling still
     * see each event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isAnimationFinished()) {
            return super.onTouchEvent(ev);
        }
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        final int mLastTouchX = (int) ev.getX();
        final int mLastTouchY = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            // Before a drag starts, movement only counts on a drag-enabled cell. Once dragging,
            // each move repositions the copy and tests for a swap.
            if (isDragging) {
                updateDragPosition(mLastTouchX, mLastTouchY);
                checkWhetherReplace(mLastTouchX, mLastTouchY);
            } else if (isDragEnabled(dragPosition)) {
                if (isMovedBeyondThreshold(downX, downY, mLastTouchX, mLastTouchY)) {
                    startDrag(dragBitmap, mLastTouchX, mLastTouchY);
                }
            }

            break;
        case MotionEvent.ACTION_UP:
            onDrop(mLastTouchX, mLastTouchY);
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Swaps only into drag-enabled cells other than the dragged one, and only when the overlay
     * covers more than 80% of that cell's area.
     */
    private void checkWhetherReplace(int x, int y) {
        int position = pointToPosition(x, y);
        
        if (position != INVALID_POSITION && position != dragPosition) {
            if (channelAdapter != null && channelAdapter.isDragEnable2(position)) {
                Logger.logDebug("checkWhetherReplace",
                          overlapRatio((ViewGroup) getChildAt(position - getFirstVisiblePosition()),
                            dragView)
                                + "");
                 if (overlapRatio((ViewGroup) getChildAt(position - getFirstVisiblePosition()),
                           dragView) > 0.8) {
                	// After moveItem the dragged item sits at position, so dragPosition,
                	// dropPosition and dragItemView are moved with it. Later swaps, the drop and
                	// the return animation then all use the item's new cell.
                	channelAdapter.moveItem(dragPosition, position);
                	
                	dropPosition = position;
                	
                	dragPosition = position;
                        
                	dragItemView = (ViewGroup) getChildAt(dragPosition
                            - getFirstVisiblePosition());
                  }
            }
        }
      
    }
 
    /**
     * True when neither animator has been created or both have finished.
     */
    public boolean isAnimationFinished() {
        return (returnAnimator == null || returnAnimator.isFinished())
                && (swapAnimator == null || swapAnimator.isFinished());
    }

    @Override
    public ChannelAdapter getAdapter() {
        return channelAdapter;
    }

    /**
     * The cast means any adapter other than a ChannelAdapter throws ClassCastException. A null
     * adapter leaves channelAdapter null, which the other methods check for.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        channelAdapter = (ChannelAdapter) adapter;
        super.setAdapter(adapter);
    }

}
