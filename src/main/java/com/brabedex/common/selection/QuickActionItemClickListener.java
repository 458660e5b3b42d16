/*
 * Each button's listener carries the pos and action id fixed when its item was added. It reads the
 * menu's listener only at click time, and a click with no listener set does nothing. The popup is
 * not closed here.
 */
package com.brabedex.common.selection;

import android.view.View;

/**
 * Reports a tap on one QuickAction item to the menu's listener.
 */
class QuickActionItemClickListener implements View.OnClickListener {
	final QuickAction quickAction;
	private final int pos;
	private final int actionId;

	QuickActionItemClickListener(QuickAction quickAction, int pos, int actionId) {
		this.quickAction = quickAction;
		this.pos = pos;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View v) {
		if (quickAction.itemClickListener != null) {
			quickAction.itemClickListener.onItemClick(quickAction, pos, actionId);
		}
	}
}
