/*
 * Long-press handler for a feed row: it opens a delete confirmation on the adapter's activity
 * whose callback removes the item at the position bound with this listener.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.util.UiUtils;

/**
 * 动态列表项长点击事件
 */
class DynamicLongClickListener implements View.OnLongClickListener {
    final DynamicListAdapter adapter;
    private final int position;

    DynamicLongClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.showConfirmDialog(adapter.activity,
                "确定删除",
                new DynamicDeleteCallback(this, position));
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
