/*
 * Draws one vertical dashed line down the full height of the view, at its left edge, centre or
 * right edge. The lengths and width start as dp defaults converted to pixels, then any XML
 * attributes from the TTDashLineView styleable replace them, and the Paint is built once from the
 * resolved colour and stroke width. Each draw picks the x position from align and installs a fresh
 * DashPathEffect built from dashLength, gap and phase. Mode MODE_NONE, or any unknown mode, draws
 * nothing.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;

public class TTDashLineView extends View {

	private final String TAG = "TTDashLineView";
	
    public final int MODE_DASH = 0;
    public final int MODE_NONE = 1;
    
    public final int ALIGN_START = 0;
    public final int ALIGN_FILL = 1;
    public final int ALIGN_END = 2;
    public final int ALIGN_SIDE = 3;
    public final int ALIGN_CENTER = 4;

    private int mode;
	private int align;
	private int color;
	private int dashLength;
	private int gap;
	private int phase;
	private int strokeWidth;
	
	private Paint paint;
    
	/**
	 * Defaults are in dp for the lengths and width; at a screen density of 2 they become a 6 px
	 * dash, a 4 px gap and a 2 px stroke.
	 */
	private int defaultMode  =MODE_DASH;
	private int defaultAlign  =ALIGN_START;
	private int defaultColor = Color.BLACK;
	private int defaultDashLength =3;
	private int defaultGap =2;
	private int defaultPhase =0;
	private int defaultStrokeWidth =1;
	
    public TTDashLineView(Context context) {
        super(context);  
        initAttributes(context,null);  
    }  
	
    public TTDashLineView (Context context, AttributeSet attrs) {
        super(context, attrs);  
        initAttributes(context,attrs);
    }  
	
	private void initAttributes( Context context,AttributeSet attrs){
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		mode = defaultMode;
		align = defaultAlign;
		color = defaultColor;
		// The (int) cast truncates, so at density 1.5 the 3 dp dash becomes 4 px rather than 4.5.
		dashLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				defaultDashLength, dm);
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				defaultGap, dm);
		phase = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				defaultPhase, dm);
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				defaultStrokeWidth, dm);
		
		// With a null AttributeSet, as from the one-argument constructor, each getter below just
		// returns the pixel default it is given.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TTDashLineView);
			
		mode	=a.getInt(R.styleable.TTDashLineView_mode, mode);
		align	=a.getInt(R.styleable.TTDashLineView_align, align);
		color	=a.getColor(R.styleable.TTDashLineView_color, color);
		dashLength	=a.getDimensionPixelSize(R.styleable.TTDashLineView_dashLength, dashLength);
		phase	=a.getDimensionPixelSize(R.styleable.TTDashLineView_phase, phase);
		strokeWidth = a.getDimensionPixelSize(R.styleable.TTDashLineView_strokeWidth, strokeWidth);		
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
	}
		

    private void drawNone(Canvas canvas) {
    }    
    
    private void drawDashLine(Canvas canvas) {
    
    	Path path = new Path(); 
    	Logger.logDebug(TAG, getWidth()+":"+getHeight());
    	switch (align){
    	case ALIGN_START:
    	case ALIGN_FILL:
    	case ALIGN_SIDE:
        	// The stroke is centred on the path, so moving in by half its width keeps it inside
        	// the view; with integer division a 3 px stroke moves by 1 px. ALIGN_FILL and
        	// ALIGN_SIDE draw the same as ALIGN_START.
        	path.moveTo(0+strokeWidth/2,0); 
    		path.lineTo(0+strokeWidth/2, getHeight());
			break;
    	case ALIGN_CENTER:
         	path.moveTo(getWidth()/2,0); 
    		path.lineTo(getWidth()/2, getHeight());
			break;
    	case ALIGN_END:
         	path.moveTo(getWidth()-strokeWidth/2,0); 
    		path.lineTo(getWidth()-strokeWidth/2, getHeight());
    		break;
    	default:
        	path.moveTo(0+strokeWidth/2,0); 
    		path.lineTo(0+strokeWidth/2, getHeight());
			break;
    	}
    	// The pattern is on then off: dashLength pixels drawn, gap pixels skipped, with phase
    	// shifting where in that pattern the line begins.
    	DashPathEffect effect = new DashPathEffect(new float[] {dashLength,gap}, phase); 
    	paint.setPathEffect(effect); 
        canvas.drawPath(path, paint); 
    } 
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    	
        switch (mode) {
        case  MODE_DASH:
        	drawDashLine(canvas);
        	break;
        case  MODE_NONE:
        	drawNone(canvas);
        	break;
        default:
            break;
        }        
    }    
}
