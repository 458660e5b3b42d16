/*
 * Called by DragController: onDragStart with startDrag's arguments, and onDragEnd on up or cancel.
 */
package com.brabedex.common.selection;

/**
 * Told by DragController when a drag begins and when it ends.
 */
public interface DragListener {

	void onDragStart(DragSource source, Object info, int dragAction);

	void onDragEnd();
}
