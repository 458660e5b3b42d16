/*
 * Runs one drag at a time for DragLayer views. startDrag records the view and turns dragging on.
 * From then on, the layer's intercept and touch calls are passed here, and they move that view by
 * the finger's raw movement inside whichever registered drop target is its parent. An up or cancel
 * event ends the drag and tells the listener. Raw screen coordinates are used, so the movement is
 * not changed by the view moving under the finger.
 */
package com.brabedex.common.selection;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs one drag at a time: after startDrag the layer's touches move the dragged view by the
 * finger's movement, and lifting the finger ends the drag.
 */
public class DragController {

	/**
	 * startDrag passes its dragAction to the listener unchanged, whatever its value.
	 */
	public static final int DRAG_ACTION_MOVE = 0;

	private DragListener dragListener;
	/**
	 * Layers that may hold the dragged view; a move is applied only to the one that is its parent.
	 */
	private final ArrayList<DragLayer> dropTargets = new ArrayList<DragLayer>();
	private boolean dragging = false;
	private View dragView;
	/**
	 * Raw screen position up to which movement has already been applied, kept between events.
	 */
	private float lastRawX;
	private float lastRawY;

	public DragController(Context context) {
	}

	public void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	public void addDropTarget(DragLayer target) {
		dropTargets.add(target);
	}

	public void startDrag(View v, DragSource source, Object info, int dragAction) {
		dragView = v;
		dragging = true;
		if (dragListener != null) {
			dragListener.onDragStart(source, info, dragAction);
		}
	}

	/**
	 * Remembers where each touch starts; once a drag runs, the layer takes the rest of the gesture
	 * from its children.
	 */
	boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			lastRawX = ev.getRawX();
			lastRawY = ev.getRawY();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (dragging) {
				endDrag();
			}
		}
		// Returning true makes the layer take the gesture, so the following events reach its
		// onTouchEvent.
		return dragging;
	}

	boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = ev.getRawX();
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a lastRawX of 100 and a raw x of 103.7 give a dx of 3, and lastRawX becomes
			// 103, keeping the 0.7.
			int dx = (int) (ev.getRawX() - lastRawX);
			int dy = (int) (ev.getRawY() - lastRawY);
			// Only whole pixels are moved; the remainder waits for the next event.
			lastRawX += dx;
			lastRawY += dy;
			for (DragLayer target : dropTargets) {
				// If no registered target is the view's parent, nothing moves, but the movement is
				// still counted as used.
				if (dragView.getParent() == target) {
					target.moveChild(dragView, dx, dy);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	/**
	 * Reached from either path on up or cancel; clearing dragView ends moves until the next
	 * startDrag.
	 */
	private void endDrag() {
		dragging = false;
		dragView = null;
		if (dragListener != null) {
			dragListener.onDragEnd();
		}
	}
}
