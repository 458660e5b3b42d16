/*
 * Plain ListView backed by a MediaArticleAdapter, with an optional vertical line drawn from a
 * start point to its bottom edge after the list's own drawing. The line is off until setLine
 * builds the Paint. disableLine turns it off again without clearing the stored values, so a later
 * setLine call is needed to show it.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabedex.wemedia.adapter.MediaArticleAdapter;

public class TTRankNewsListView extends ListView  {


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
    
    private MediaArticleAdapter  rankNewsAdapter;

    public TTRankNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableLine(context);
    }

    public TTRankNewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableLine(context);
    }

    public TTRankNewsListView(Context context) {
        super(context);
        disableLine(context);
    }

    private void drawDividerLine(Canvas canvas) {
    	// With startY 10 on a 400 px tall list, the line runs from y 10 to 400 at x = startX; no
    	// inset is applied at either end.
    	canvas.drawLine(startX, startY, startX, this.getHeight(), paint);
    }
    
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
	
	/**
	 * Like setLine, this does not call invalidate, so the line stays until the next redraw.
	 */
	public void disableLine(Context context) {
		lineEnabled = false;
	}
	
    public MediaArticleAdapter getTTRankNewsAdapter() {
    	return rankNewsAdapter;
    }
    
    @Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lineEnabled) {
			drawDividerLine(canvas);
		}
		
	}
    

	@Override
	public void setAdapter(ListAdapter adapter) {
		rankNewsAdapter = (MediaArticleAdapter) adapter;
		super.setAdapter(adapter);
	 }
	
}
