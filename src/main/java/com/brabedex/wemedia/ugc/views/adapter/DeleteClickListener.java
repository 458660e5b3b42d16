/*
 * Handles a tap on a filled media slot by asking for confirmation. The position captured when the
 * row was bound goes to DeleteConfirmCallback, which performs the removal.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.view.View;

import com.brabedex.wemedia.util.UiUtils;

class DeleteClickListener implements View.OnClickListener {

	final MediaFileAdapter adapter;

	private final int position;

	DeleteClickListener(MediaFileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	public void onClick(View v) {
        UiUtils.showConfirmDialog(adapter.activity, "确定删除?",
                new DeleteConfirmCallback(this, position));
	}
}
