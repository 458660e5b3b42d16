/*
 * Caches a group row's name TextView in the view's tag for reuse across binds.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.widget.TextView;

class GroupViewHolder {
    TextView nameView;

	final GroupNameAdapter adapter;

	GroupViewHolder(GroupNameAdapter adapter) {
		this.adapter = adapter;
	}
}
