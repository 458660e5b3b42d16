/*
 * Long-press handler for a notification row: it opens a delete confirmation on the adapter's
 * activity whose callback removes the item at the position bound with this listener.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.util.UiUtils;

/**
 * 通知列表项长点击事件监听器
 */
class NotifyLongClickListener implements View.OnLongClickListener {
    private final int position;

    final NotifyListAdapter adapter;

    NotifyLongClickListener(NotifyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.showConfirmDialog(adapter.activity,
                "确认删除",
                new NotifyDeleteCallback(this, position));
        return true;
    }
}
