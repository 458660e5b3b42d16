/*
 * Callback for a tapped item, given its view and position.
 */
package com.group.viewflow.view;

import android.view.View;

public abstract interface ItemClickListener {
	public abstract void onItemClick(final View view, int position);
}
