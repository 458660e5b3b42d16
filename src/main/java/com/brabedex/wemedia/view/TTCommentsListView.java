/*
 * A BaseRefreshListView for comments that keeps its adapter typed as CommentsAdapter. Once setLine
 * is called, it draws a vertical line on top of its rows from a given point to the bottom edge.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.CommentsAdapter;

public class TTCommentsListView extends BaseRefreshListView {
	private Paint linePaint;
	private int lineColor = Color.WHITE;
	private int lineWidth = 2;
	private int lineX = 0;
	private int lineY = 0;
	private boolean drawLine = false;
	private CommentsAdapter commentsAdapter;

	public TTCommentsListView(Context context) {
		super(context);
		resetDrawLine();
	}

	public TTCommentsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetDrawLine();
	}

	public TTCommentsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetDrawLine();
	}

	private void resetDrawLine() {
		drawLine = false;
	}

	/**
	 * Each call builds a fresh stroke paint and turns the line on. Example: setLine(Color.GRAY, 2,
	 * 40, 0) draws a 2 px gray line at x 40 over the full height.
	 */
	public void setLine(int color, int width, int x, int y) {
		lineColor = color;
		lineWidth = width;
		lineX = x;
		lineY = y;
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(lineWidth);
		drawLine = true;
	}
	public CommentsAdapter getTTCommentsAdapter() {
		return commentsAdapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both checks are needed because, before setLine, drawLine is false and linePaint is null.
		if (drawLine && linePaint != null) {
			canvas.drawLine(lineX, lineY, lineX, getHeight(), linePaint);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The field is set before the superclass receives the adapter; anything other than a
		// CommentsAdapter throws ClassCastException.
		commentsAdapter = (CommentsAdapter) adapter;
		super.setAdapter(adapter);
	}

}
