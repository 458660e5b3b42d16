/*
 * Handles a tap on a Weibo friend row by toggling its selection.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.beans.WeiboUserBean;

/**
 * Holds the bean and the holder of the row as they were at bind time; the icon is changed directly
 * instead of redrawing the whole list.
 */
class WeiboUserClickListener implements View.OnClickListener {
    final WeiboUserAdapter adapter;
    private final WeiboUserBean user;
    private final ItemHolder holder;

    WeiboUserClickListener(WeiboUserAdapter adapter, WeiboUserBean user, ItemHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    /**
     * Toggles the bean's flag and the icon together, as ContactClickListener does for phone
     * contacts.
     */
    @Override
    public void onClick(View v) {
        if (user.isSelected()) {
            holder.check.setImageResource(R.drawable.ic_uncheck);
            user.setSelected(false);
        } else {
            holder.check.setImageResource(R.drawable.ic_check);
            user.setSelected(true);
        }
    }
}
