/*
 * Pull-to-refresh list that watches intercepted touches to tell horizontal drags from vertical
 * ones. It reports each move's offset and any left or right swipe to an optional
 * HorizontalMoveListener. Gestures judged vertical fall through to the parent's own interception.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.wemedia.view.PullToRefreshListView;

public class DynamicListView extends PullToRefreshListView {
	private HorizontalMoveListener horizontalMoveListener;
	
	/**
	 * Distances summed over one gesture. They are reset on each ACTION_DOWN and compared to decide
	 * whether the gesture counts as horizontal.
	 */
	private float horizontalDistance;
	private float verticalDistance;
	/**
	 * Touch point of the last ACTION_DOWN. Every later offset is measured from here, not from the
	 * previous event.
	 */
	private float downX;
	private float downY;
	public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public DynamicListView(Context context) {
		super(context);
		
	}
	public HorizontalMoveListener getHorizontalMoveListener() {
		return horizontalMoveListener;
	}
	
	// 判断是否为水平滑动并通知监听器
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX;/*触摸点的当前x值*/
		float currentY;/*触摸点的当前y值*/
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:	
				verticalDistance = 0;
				horizontalDistance = 0;
				downX = ev.getX();
				downY = ev.getY();	
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = ev.getX();
				currentY = ev.getY();
				float dx = currentX - downX;
				horizontalDistance += Math.abs(dx);
				verticalDistance += Math.abs(currentY - downY);
				System.out.println("<<<<<<<<<<<<<<<"+dx);
				if (horizontalMoveListener!=null) {
					// dx is the offset from the down point, not from the previous move, truncated
					// to int.
					horizontalMoveListener.onScroll((int)dx);
				}
				if (horizontalDistance>verticalDistance) {//水平滑动
					//此处不能屏蔽listview事件
					return false;
				}
			break;
			case MotionEvent.ACTION_UP:
				currentX = ev.getX();
				currentY = ev.getY();
				dx = currentX - downX;
				horizontalDistance += Math.abs(dx);
				verticalDistance += Math.abs(currentY - downY);
				System.out.println("==============="+dx);
				if (horizontalDistance>verticalDistance) {//水平滑动
					if (horizontalMoveListener!=null) {
						// Example: down at x=100 and up at x=170 gives dx=70, above 50, so a right
						// swipe. Up at x=120 gives dx=20, so no callback fires, yet the gesture is
						// still intercepted.
						if (dx>50) {//右滑
							horizontalMoveListener.onSwipeRight();
						} else if(dx<-50){//左滑
							horizontalMoveListener.onSwipeLeft();
						}
					}
					return true;
				}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setHorizontalMoveListener(HorizontalMoveListener horizontalMoveListener) {
		this.horizontalMoveListener = horizontalMoveListener;
	}
}
