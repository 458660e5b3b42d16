package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

/**
 * Opens GroupSingleActivity with the bean passed as the "group" extra. The bean is read at click
 * time, so it is whatever sits at that index then.
 */
class ItemClickListener
        implements View.OnClickListener {
    private final Context context;
    final GroupAdapter adapter;
    private final int position;

    ItemClickListener(GroupAdapter adapter, Context paramContext, int paramInt) {
        this.adapter = adapter;
        this.context = paramContext;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent(this.context, GroupSingleActivity.class);
        intent.putExtra("group", (GroupInfoBean) adapter.getItems().get(this.position));
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
