/*
 * ListView that grows to fit all its rows instead of scrolling itself.
 */
package com.brabedex.wemedia.comment.views.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ReplyList extends ListView {

	public ReplyList(Context context) {
		super(context);
	}

	public ReplyList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The largest size is shifted right by two because MeasureSpec keeps the mode in the top two
	 * bits; with AT_MOST the list measures every row and takes their full height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置不滚动
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
