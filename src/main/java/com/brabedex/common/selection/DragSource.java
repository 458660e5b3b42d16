/*
 * Lets a DragController be attached to a view; DragLayer implements it.
 */
package com.brabedex.common.selection;

/**
 * A view that holds draggable children and hands their touches to a DragController.
 */
public interface DragSource {

	void setDragController(DragController controller);
}
