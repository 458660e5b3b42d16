/*
 * Pull-to-refresh list for group entries that opens rows through GroupItemClickListener and keeps
 * its own typed adapter reference. Its touch intercepting leaves mostly horizontal gestures to the
 * child rows.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.wemedia.group.views.adapter.GroupAdapter;

public class GroupOneClassAllListview  extends PullToRefreshListView {


	/**
	 * Absolute movement summed per axis since the last ACTION_DOWN, kept together with the
	 * previous event's position.
	 */
	private float totalDy = 0;
	private float totalDx = 0;
	private float lastX = 0;
	private float lastY = 0;

	private GroupAdapter adapter;

	public GroupOneClassAllListview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public GroupOneClassAllListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public GroupOneClassAllListview(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		setOnItemClickListener(new GroupItemClickListener(this));
	}
	@Override
	public GroupAdapter getAdapter() {
		// Null until setAdapter(GroupAdapter) runs. An adapter given through the inherited
		// ListAdapter overload is not stored here.
		return adapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// every time we only care about the last down
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float eventX = ev.getX();
			final float eventY = ev.getY();
			totalDx += Math.abs(eventX - lastX);
			totalDy += Math.abs(eventY - lastY);
			lastX = eventX;
			lastY = eventY;
				// Example: moves of (5, 2) then (4, 1) give totalDx 9 against totalDy 3, so the
				// list returns false without asking the superclass and the row keeps the gesture.
				if (totalDx > totalDy) {
					result = false;
					return result;
				}
			break;
		}

		 return super.onInterceptTouchEvent(ev);
	}

	public void setAdapter(GroupAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

}
