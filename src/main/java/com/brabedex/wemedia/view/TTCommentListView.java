/*
 * A BaseRefreshListView for comment lists that keeps its adapter typed as TucaoCommentAdapter and
 * can draw a vertical divider over its rows when drawLine is set.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.TucaoCommentAdapter;

public class TTCommentListView extends BaseRefreshListView {
	private Paint linePaint;
	private int lineColor = Color.BLACK;
	private int lineWidth = 2;
	private int lineX = 0;
	private int lineY = 0;
	private boolean drawLine = false;
	private TucaoCommentAdapter commentAdapter;
	public TTCommentListView(Context context) {
		super(context);
		resetDrawLine();
	}

	public TTCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetDrawLine();
	}

	public TTCommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetDrawLine();
	}

	private void drawDividerLine(Canvas canvas) {
		// Draws a vertical line at lineX, inset 10 dp from lineY at the top and from the bottom
		// edge. With lineY 0, a height of 800 and density 2, it runs from 20 to 780.
		canvas.drawLine(lineX, lineY+DimenUtil.dpToPx(getContext(), 10.0), lineX, getHeight()-DimenUtil.dpToPx(getContext(), 10.0), linePaint);
	}

	private void resetDrawLine(){
		drawLine = false;
	}
	public TucaoCommentAdapter getTTCommentsAdapter() {
		return commentAdapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after the rows so it appears on top of them.
		if(drawLine){
			drawDividerLine(canvas);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Anything other than a TucaoCommentAdapter throws ClassCastException. The field is set
		// before the superclass receives the adapter.
		commentAdapter = (TucaoCommentAdapter) adapter;
		super.setAdapter(adapter);
	}

}
