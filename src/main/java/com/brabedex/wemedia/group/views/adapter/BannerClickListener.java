/*
 * Opens the group page for a tapped banner: each listener keeps its banner index, and on click it
 * takes the bean at that same index in the adapter's beans list and sends it to
 * GroupSingleActivity as the "group" extra.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.views.GroupSingleActivity;

import java.io.Serializable;

// 点击轮播图，打开对应的圈子页面
class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	private final Context context;
	private final int position;

	BannerClickListener(BannerPagerAdapter adapter,Context context,
			int position) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	public void onClick(View view) {
		Intent intent = new Intent(context, GroupSingleActivity.class);
		intent.putExtra("group",(Serializable) adapter.beans.get(position));
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
