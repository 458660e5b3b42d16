/*
 * Lays out every row at its distance from selectedPosition, shifted by offset, and turns the wheel
 * by changing those two values. Drag moves go through scrollByPixels, which moves the selection to
 * the row nearest the middle. On release a fast finger starts a Scroller fling and a slow one a
 * settle, both driven frame by frame from computeScroll. The wheel reaches idle only with offset
 * 0, and only then is the selection reported.
 */
package com.brabedex.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * A vertical wheel: the selected row sits in the middle, the others above and below it. A drag
 * turns the wheel, a fling spins it, and it always comes to rest with a row in the middle. With
 * scroll cycle on, the last row is followed by the first again.
 */
public class WheelView extends WheelView2 {

	/**
	 * Rows shown when the height is not fixed by the layout.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 300;
	/**
	 * Idle: at rest. Drag: the finger moves the wheel. Fling: the scroller spins it. Settle: the
	 * scroller brings offset back to 0.
	 */
	private static final int MODE_IDLE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_FLING = 2;
	private static final int MODE_SETTLE = 3;

	private boolean scrollCycle = false;
	private float unselectedAlpha = 1f;
	/**
	 * Height of the tallest row, taken in onMeasure; every row gets a slot this high, and 0 means
	 * not yet measured.
	 */
	private int itemHeight = 0;
	/**
	 * How far, in pixels, the wheel is turned past the selected row; positive towards later rows.
	 */
	private int offset = 0;
	private int mode = MODE_IDLE;
	private final Scroller scroller;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastTouchY;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setScrollCycle(boolean scrollCycle) {
		this.scrollCycle = scrollCycle;
		requestLayout();
		invalidate();
	}

	/**
	 * Alpha of every row but the selected one, 0..1.
	 */
	public void setUnselectedAlpha(float unselectedAlpha) {
		this.unselectedAlpha = unselectedAlpha;
		positionChildren();
		invalidate();
	}

	public void setSelection(int position) {
		setSelectedPosition(position, false);
	}

	/**
	 * Selects the row at position (kept inside the adapter). With animate the wheel turns there
	 * from where it stands; without, it jumps.
	 */
	public void setSelectedPosition(int position, boolean animate) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		position = Math.max(0, Math.min(position, count - 1));
		int distance = position - selectedPosition;
		// With 10 rows, going from 1 to 9 gives 8, more than 5, so the wheel turns -2 rows
		// instead.
		if (scrollCycle) {
			// the shorter way round
			if (distance > count / 2) {
				distance -= count;
			} else if (distance < -count / 2) {
				distance += count;
			}
		}
		scroller.forceFinished(true);
		selectedPosition = position;
		if (animate && itemHeight > 0 && distance != 0) {
			// The new row is first drawn where the wheel shows it now, then the settle slides it
			// to the middle: from 2 to 5 with 40 px rows, offset becomes -120, so row 5 stays 120
			// px below the middle as before.
			offset -= distance * itemHeight;
			startSettle();
		} else {
			// Without animation any turn is dropped; the layout requested below reports the
			// selection, as the mode is idle.
			offset = 0;
			mode = MODE_IDLE;
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxChildWidth = 0;
		int maxChildHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, unspecified);
			maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		itemHeight = maxChildHeight;
		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();
		int width = resolveSize(Math.max(maxChildWidth + paddingH, getSuggestedMinimumWidth()),
				widthMeasureSpec);
		// Unless the layout fixes the height, five rows plus padding: 48 px rows without padding
		// give 240.
		int height = resolveSize(Math.max(VISIBLE_ITEMS * itemHeight + paddingV,
				getSuggestedMinimumHeight()), heightMeasureSpec);
		// Rows that fill the width get the wheel's final width.
		int exactWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH),
				MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
				child.measure(exactWidth, MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
						MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		positionChildren();
		if (mode == MODE_IDLE) {
			// During drag, fling or settle the selection is still moving; it is reported when the
			// wheel comes to rest.
			checkSelectionChanged();
		}
	}

	/**
	 * Puts each row at its distance from the selected one, less the turn offset.
	 */
	private void positionChildren() {
		int count = getChildCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		int innerLeft = getPaddingLeft();
		int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top of the middle slot: height 240, no padding and 48 px rows give 96.
		int centerTop = getPaddingTop()
				+ (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
		int total = count * itemHeight;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int rel = (i - selectedPosition) * itemHeight - offset;
			if (scrollCycle) {
				// Wraps rel into about -total/2..total/2, so each row takes the nearer side: with
				// 10 rows of 50 px and row 0 selected, row 9 moves from 450 to -50, just above the
				// middle.
				rel = ((rel + total / 2) % total + total) % total - total / 2;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int left = innerLeft + (innerWidth - w) / 2;
			int top = centerTop + rel + (itemHeight - h) / 2;
			child.layout(left, top, left + w, top + h);
			child.setAlpha(i == selectedPosition ? 1f : unselectedAlpha);
		}
	}

	/**
	 * Turns the wheel by dy pixels; the selection follows the row nearest the middle. Without
	 * scroll cycle the wheel stops at the first and last rows.
	 */
	private void scrollByPixels(int dy) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		offset += dy;
		int half = itemHeight / 2;
		// Each step moves the selection one row and takes one row height off offset, keeping it
		// within half a row: 60 px rows, offset 0 and dy 100 from row 2 end at row 4 with offset
		// -20.
		while (offset > half && (scrollCycle || selectedPosition < count - 1)) {
			selectedPosition = (selectedPosition + 1) % count;
			offset -= itemHeight;
		}
		while (offset < -half && (scrollCycle || selectedPosition > 0)) {
			selectedPosition = (selectedPosition - 1 + count) % count;
			offset += itemHeight;
		}
		// At either end the wheel cannot turn past the row, so the outward offset is cut to 0.
		if (!scrollCycle) {
			if (selectedPosition == count - 1 && offset > 0) {
				offset = 0;
			}
			if (selectedPosition == 0 && offset < 0) {
				offset = 0;
			}
		}
		positionChildren();
		invalidate();
	}

	private void beginDrag() {
		scroller.forceFinished(true);
		mode = MODE_DRAG;
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		if (listener != null) {
			// Also told when a touch stops a fling or settle.
			listener.onScrollingStarted(this);
		}
	}

	private void startFling(int velocityY) {
		int minY;
		int maxY;
		if (scrollCycle) {
			minY = Integer.MIN_VALUE / 2;
			maxY = Integer.MAX_VALUE / 2;
		} else {
			// Bounds are the pixels back to row 0 and on to the last row: 10 rows of 50 px, row 3
			// and offset 10 give -160 and 290.
			minY = -(selectedPosition * itemHeight + offset);
			maxY = (getChildCount() - 1 - selectedPosition) * itemHeight - offset;
		}
		mode = MODE_FLING;
		lastScrollerY = 0;
		scroller.fling(0, 0, 0, velocityY, 0, 0, minY, maxY);
		invalidate();
	}

	/**
	 * Brings the selected row to the middle, then reports the selection.
	 */
	private void startSettle() {
		if (offset == 0) {
			mode = MODE_IDLE;
			positionChildren();
			checkSelectionChanged();
			return;
		}
		mode = MODE_SETTLE;
		// Scrolls y from offset to 0; computeScroll copies y into offset each frame.
		scroller.startScroll(0, offset, 0, -offset, SETTLE_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called while drawing; each unfinished frame posts another invalidate, so the animation
		// runs until the scroller finishes.
		if (mode == MODE_FLING) {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				scrollByPixels(y - lastScrollerY);
				lastScrollerY = y;
			}
			if (scroller.isFinished()) {
				// A fling always ends with a settle, which takes the offset of up to half a row
				// that scrollByPixels leaves back to 0.
				startSettle();
			} else {
				postInvalidate();
			}
		} else if (mode == MODE_SETTLE) {
			if (scroller.computeScrollOffset()) {
				offset = scroller.getCurrY();
				positionChildren();
			}
			if (scroller.isFinished()) {
				offset = 0;
				mode = MODE_IDLE;
				positionChildren();
				checkSelectionChanged();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastTouchY = downY;
			// A touch on a turning wheel stops it and takes the gesture.
			if (mode == MODE_FLING || mode == MODE_SETTLE) {
				beginDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode != MODE_DRAG && Math.abs(ev.getY() - downY) > touchSlop) {
				lastTouchY = ev.getY();
				beginDrag();
			}
			break;
		}
		// Claiming the gesture once dragging keeps the rows from seeing it; a tap that stays
		// within touchSlop still reaches them.
		return mode == MODE_DRAG;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastTouchY = downY;
			if (mode == MODE_FLING || mode == MODE_SETTLE) {
				beginDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode != MODE_DRAG && Math.abs(ev.getY() - downY) > touchSlop) {
				lastTouchY = ev.getY();
				beginDrag();
			}
			if (mode == MODE_DRAG) {
				int dy = (int) (lastTouchY - ev.getY());
				// Only the whole pixels used are taken off, so fractions add up: from 100.0 to
				// 97.6, dy is 2 and lastTouchY becomes 98.0.
				lastTouchY -= dy;
				scrollByPixels(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == MODE_DRAG) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityY = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocityY) > minFlingVelocity) {
					// Negated to match dy: a finger moving up has negative velocity but turns
					// towards later rows.
					startFling(-velocityY);
				} else {
					startSettle();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mode == MODE_DRAG) {
				startSettle();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
