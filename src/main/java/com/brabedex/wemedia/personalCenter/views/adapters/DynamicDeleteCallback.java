/*
 * Confirmation callback for deleting a feed item: sure removes the entry at the position captured
 * when the row was bound and refreshes the list; cancel does nothing.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import com.brabedex.wemedia.util.ConfirmCallback;

/**
 * 动态删除确认回调
 */
class DynamicDeleteCallback implements ConfirmCallback {
    final DynamicLongClickListener parent;
    private final int position;

    DynamicDeleteCallback(DynamicLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void sure() {
        parent.adapter.getItems().remove(position);
        parent.adapter.notifyDataSetChanged();
    }
}
