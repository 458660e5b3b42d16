/*
 * Removes a media slot from MediaFileAdapter's items once the user confirms, then refreshes the
 * list; cancel changes nothing.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import com.brabedex.wemedia.util.ConfirmCallback;

class DeleteConfirmCallback implements ConfirmCallback{

	final DeleteClickListener listener;

	private final int position;

	DeleteConfirmCallback(DeleteClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void sure() {

		listener.adapter.getItems().remove(position);
		// Appending null keeps the list length fixed and turns the freed space into an add tile.
		// For example, deleting position 0 from [A, B, null] gives [B, null, null].
		listener.adapter.getItems().add(null);
		listener.adapter.notifyDataSetChanged();
	}
	@Override
	public void cancel() {}
}
