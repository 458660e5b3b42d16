/*
 * Refreshable list backed by a MyCommentAdapter that can draw one vertical line down its height,
 * inset 10 dp at each end, after super.onDraw on every frame. The line is off until setLine
 * supplies colour, width and start point and builds the Paint.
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
import com.brabedex.wemedia.adapter.MyCommentAdapter;

public class TTMyCommentsListView extends BaseRefreshListView  {

	private final int defaultColor = Color.BLACK;
	private final int defaultStrokeWidth = 2;
	private final int defaultStartX = 0;
	private final int defaultStartY = 0;
    private Paint paint;
	private int color = defaultColor;
	private int strokeWidth = defaultStrokeWidth;
	private int startX = defaultStartX;
	private int startY = defaultStartY;
	private boolean lineEnabled = false;
    
    private MyCommentAdapter  commentsAdapter;
    
    public TTMyCommentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableLine();
    }

    public TTMyCommentsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableLine();
    }

    public TTMyCommentsListView(Context context) {
        super(context);
        disableLine();
    }

    private void drawDividerLine(Canvas canvas) {
    	// With a 500 px tall list at density 2 the insets are 20 px, so the line runs at x =
    	// startX from y = startY + 20 to 480.
    	canvas.drawLine(startX, startY+DimenUtil.dpToPx(getContext(), 10.0), startX, this.getHeight()-DimenUtil.dpToPx(getContext(), 10.0), paint);
    }
    
	private void disableLine(){
		lineEnabled = false;
	}
	
	/**
	 * Values are in pixels. No invalidate is issued, so the line first shows on the next redraw.
	 */
	public void setLine(int color, int strokeWidth, int startX, int startY) {
		this.color = color;
		this.strokeWidth = strokeWidth;
		this.startX = startX;
		this.startY = startY;
		this.paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this.color);
		paint.setStrokeWidth(this.strokeWidth);
		lineEnabled = true;
	}
    
	
    public MyCommentAdapter getTTMyCommentsAdapter() {
    	return commentsAdapter;
    }
    
    @Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// paint stays null until setLine, the only method that enables the line, so this check
		// also keeps drawing from using a null Paint.
		if (lineEnabled) {
			drawDividerLine(canvas);
		}
		
	}
    

	@Override
	public void setAdapter(ListAdapter adapter) {
		commentsAdapter = (MyCommentAdapter) adapter;
		super.setAdapter(adapter);
	 }
	
}
