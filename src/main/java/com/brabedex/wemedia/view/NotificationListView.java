/*
 * Refresh list for notifications that keeps a typed reference to its NotificationAdapter and opens
 * rows through NotificationItemClickListener.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.NotificationAdapter;

public class NotificationListView extends BaseRefreshListView {


	private NotificationAdapter adapter;

	public NotificationListView(Context context) {
		super(context);
		init(context);
	}
	
	public NotificationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public NotificationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		setOnItemClickListener(new NotificationItemClickListener(this));
	}

	@Override
	public NotificationAdapter getAdapter() {
		// Null until setAdapter runs.
		return adapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException for any other adapter type. Null passes the cast and
		// clears the stored reference that getAdapter returns.
		this.adapter = (NotificationAdapter) adapter;
		super.setAdapter(adapter);

	}

}
