/*
 * Renders the list of groups to post into. A null item is a placeholder whose text and click
 * behaviour depend on login state. An item without a community id is the option to choose no
 * group, and any other item shows its name. Rows are reused through the GroupViewHolder stored in
 * each view's tag.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

/**
 * 发贴选择圈子的Adapter
 */
public class GroupNameAdapter extends BaseListAdapter {

    private void bindView(View view, int position) {
        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        GroupInfoBean groupInfoBean = (GroupInfoBean) getItem(position);
        // A reused row may still carry the login listener, and setting a listener also makes a
        // view clickable. Both are cleared before the row is bound to its new item.
        view.setOnClickListener(null);
        view.setClickable(false);
        if (groupInfoBean == null) {
            //默认
            if (AccountManager.getInstance().isLoggedIn()) {
                holder.nameView.setText("亲，先加入圈子啊");
            } else {
                holder.nameView.setText("点击登录");
                // Only the logged-out placeholder gets a listener; every other row stays
                // non-clickable after the reset above.
                view.setOnClickListener(new GroupLoginClickListener(this));
            }
        } else {
            // A group bean with a null community id stands for the "no group" choice rather than a
            // real group.
            if (groupInfoBean.getCommunity_id() == null) {
                holder.nameView.setText("不选择圈子");
            } else {
                holder.nameView.setText(groupInfoBean.getName());
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.group_name_item, null);
            GroupViewHolder holder = new GroupViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.group_name_text);
            // The text colour is set once at inflation and carries over when the row is reused.
            holder.nameView.setTextColor(Color.parseColor("#9e9e9e"));
            view.setTag(holder);
        }
        bindView(view, position);
        return view;
    }
}
