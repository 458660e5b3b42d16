/*
 * Passes every touch to the DragController set on it, and handles no touches until one is set. The
 * controller calls moveChild to shift a dragged child, which changes that child's MyAbsoluteLayout
 * position.
 */
package com.brabedex.common.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The layer laid over the page while text is selected. It holds the two selection handles, hands
 * its touches to the DragController, and moves a dragged handle as the finger moves.
 */
public class DragLayer extends MyAbsoluteLayout implements DragSource {

	private DragController dragController;

	public DragLayer(Context context) {
		super(context);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setDragController(DragController controller) {
		this.dragController = controller;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without a controller the children handle touches as they would in a plain layout.
		if (dragController == null) {
			return false;
		}
		return dragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragController == null) {
			return false;
		}
		return dragController.onTouchEvent(ev);
	}

	/**
	 * Moves a child by dx, dy, keeping it inside the layer's top left.
	 */
	void moveChild(View child, int dx, int dy) {
		// The cast needs the child to hold MyAbsoluteLayout.LayoutParams, which checkLayoutParams
		// enforces when the child is added.
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		lp.x = Math.max(0, lp.x + dx);
		lp.y = Math.max(0, lp.y + dy);
		// Setting the params again requests a new layout, which places the child at the new x and
		// y.
		child.setLayoutParams(lp);
	}
}
