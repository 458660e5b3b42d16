/*
 * Plain ListView backed by a RankMediaPeopleAdapter that can draw one vertical line from a start
 * point to its bottom edge. setLine stores the line's colour, width and start point, builds the
 * Paint and enables drawing; until then onDraw draws only the list.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabedex.wemedia.adapter.RankMediaPeopleAdapter;

public class TTRankMediasListView extends ListView  {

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
    
    private RankMediaPeopleAdapter  rankMediasAdapter;
    
    public TTRankMediasListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableLine();
    }

    public TTRankMediasListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableLine();
    }

    public TTRankMediasListView(Context context) {
        super(context);
        disableLine();
    }

	private void disableLine(){
		lineEnabled = false;
	}
	
    private void drawDividerLine(Canvas canvas) {
    	// With startX 40, startY 0 and a 600 px tall list, the line covers x = 40 from y 0 to 600.
    	// ListView scrolls by moving its rows, so the line stays fixed while rows pass.
    	canvas.drawLine(startX, startY, startX, this.getHeight(), paint);
    }
    
	/**
	 * Coordinates and width are in pixels. No invalidate is issued, so the change appears on the
	 * next redraw.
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
	
    public RankMediaPeopleAdapter getTTRankMediasAdapter() {
    	return rankMediasAdapter;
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
		// Only a RankMediaPeopleAdapter or null is accepted. Any other adapter throws
		// ClassCastException before the list is updated.
		rankMediasAdapter = (RankMediaPeopleAdapter) adapter;
		super.setAdapter(adapter);
	 }
	
}
