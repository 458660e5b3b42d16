/*
 * Opens GroupSingleActivity for a tapped grid or list item. The listener keeps its adapter and the
 * item's position. On click it reads that index from the adapter's current items, casts the item
 * to GroupInfoBean and sends it as the "group" extra. The lookup happens at click time, so it uses
 * whatever item sits at that index then.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

// 点击圈子条目，打开圈子页面（CircleGridAdapter 与 GroupAdapter 共用）
class ItemClickListener implements View.OnClickListener {
	final BaseListAdapter adapter;
	private final Context context;
	private final int position;

	ItemClickListener(BaseListAdapter adapter,Context context,
			int position) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	public void onClick(View view) {
		Intent intent = new Intent(context, GroupSingleActivity.class);
		intent.putExtra("group",
				(GroupInfoBean) adapter.getItems().get(position));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
