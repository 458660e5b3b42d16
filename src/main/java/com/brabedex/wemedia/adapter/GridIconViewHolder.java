/*
 * Holds one grid cell's icon and label views for reuse by GridIconAdapter.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridIconViewHolder {
	final GridIconAdapter adapter;
	ImageView icon;
	TextView name;

	GridIconViewHolder(GridIconAdapter gridiconadapter) {
		adapter = gridiconadapter;
	}
}
