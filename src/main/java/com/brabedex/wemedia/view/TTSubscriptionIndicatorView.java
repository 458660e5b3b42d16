/*
 * Draws a short horizontal segment, 2 dp thick in a fixed colour, along the bottom edge of the
 * view to mark a position. setWidthAndOffset sets the segment length and offset without redrawing;
 * setPosition sets position and mode and calls invalidate. Nothing is drawn while the position is
 * negative, which holds from construction until the first setPosition.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brabedex.common.util.DimenUtil;

public class TTSubscriptionIndicatorView extends View {
	
	private int trackColor = 0xffe3e3e3;
	
	private float positionX = -1;

	private float offset;
	
	private float startX = -1;

	private int positionMode = 0;
	
    private float segmentWidth;
	
    private Paint paint;
	
	public TTSubscriptionIndicatorView(Context context) {
		super(context);
		initPaint();
	}
	
	public TTSubscriptionIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);		
	}
	
	public void setWidthAndOffset(float width, float offset) {
		this.segmentWidth = width;
		this.offset = offset;
	}
	
	public void setPosition( float x, int mode ){
		this.positionX = x;
		this.positionMode = mode;	
		invalidate();
	}
	
	public int getIndicatorHeight(){
		return this.getHeight();
	}

	public int getIndicatorWidth(){
		int indicatorWidth = 18;  
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,indicatorWidth,this.getResources().getDisplayMetrics());
		indicatorWidth = (int)px;
		return indicatorWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		if (positionX < 0) return;
		int height = this.getHeight();
		paint.setColor(Color.parseColor("#ff7700"));
		paint.setStrokeWidth(DimenUtil.dpToPx(getContext(), 2.0));
		// mode 0: centered segment
		if (positionMode == 0) {
			// The line sits at y = height, so about half the stroke falls outside the view. Mode 0
			// spans (x - w)/2 to (x + w)/2, so x 300 and w 60 give 120 to 180. Any other mode ends
			// offset pixels left of x: with offset 10 it spans 230 to 290.
			canvas.drawLine((positionX-segmentWidth)/2, height, (positionX+segmentWidth)/2, height, paint);
		}else {
			canvas.drawLine((positionX-segmentWidth)- offset, height, (positionX-offset), height, paint);
		}
		
		
		
	}
}
