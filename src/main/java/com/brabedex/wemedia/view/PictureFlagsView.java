/*
 * Page indicator that draws a centred row of flagCount dots, with the dot at selectedIndex in
 * selectedColor and the rest in defaultColor. Its height is pinned to the dot diameter by
 * overriding setLayoutParams. Only setSelectedIndex triggers a redraw; the other setters take
 * effect on the next draw or layout-param change.
 */
package com.brabedex.wemedia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class PictureFlagsView extends LinearLayout{
	private int selectedIndex = 1;//选中状态下标 默认值1
	private int flagCount = 0;//总数
	//选中状态颜色
	private int selectedColor = Color.parseColor("#ffffff");
	//非选中状态颜色
	private int defaultColor = Color.parseColor("#d3d3d3");
	//小圆点间隔
	private int space = 15;
	//小圆点宽度，正圆---->小圆点高度=小圆点宽度
	private int cycleWidth = 10;
	//自身宽度
	private int myWidth = LayoutParams.MATCH_PARENT;
	/**
	 * Shared paint whose colour is reset for each dot in onDraw.
	 */
	Paint paint = new Paint();
	public PictureFlagsView(Context context ) {
		super(context);
		// The constructors pass params through the setLayoutParams override, which replaces them
		// with myWidth by cycleWidth.
		LinearLayout.LayoutParams marginparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cycleWidth);
		setLayoutParams(marginparams);
		// Without a background LinearLayout skips onDraw, where the dots are drawn.
		setWillNotDraw(false);
	}

	public PictureFlagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout.LayoutParams marginparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cycleWidth);
		setLayoutParams(marginparams);
		setWillNotDraw(false);
	}
	public PictureFlagsView(Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		LinearLayout.LayoutParams marginparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cycleWidth);
		setLayoutParams(marginparams);
		setWillNotDraw(false);
	}
	
	public int getCycleWidth() {
		return cycleWidth;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public int getFlagCount() {
		return flagCount;
	}

	public int getMyWidth() {
		return myWidth;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}


	public int getSpace() {
		return space;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 水平居中（圈圈是一个挨着一个）
		
		int centerW=((getWidth()-( (cycleWidth* flagCount+space*(flagCount-1))))/2);
		
		//多个圆点的绘制
		for (int i = 0; i < flagCount; i++) {
			paint.setColor(defaultColor);//默认颜色
			// A selectedIndex outside 0..flagCount-1 leaves every dot in the default colour.
			if (i==selectedIndex) {//如果是选中状态
				paint.setColor(selectedColor);
			}
			// The vertical centre and the radius are cycleWidth/2 in integer maths, so an odd
			// width such as 11 gives a radius of 5.
			canvas.drawCircle(i * (cycleWidth+space)+centerW, cycleWidth/2, cycleWidth/2, paint);  
		}
	}

	public void setCycleWidth(int cycleWidth) {
		this.cycleWidth = cycleWidth;
	}



	public void setDefaultColor(int defaultColor) {
		this.defaultColor = defaultColor;
	}

	public void setFlagCount(int flagCount) {
		this.flagCount = flagCount;
	}

	

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams _params) {
		ViewGroup.LayoutParams params = null;
		// Linear and Relative params are rebuilt as myWidth by cycleWidth, which drops their own
		// sizes and margins. Other param types are kept as given.
		if(_params instanceof android.widget.LinearLayout.LayoutParams){
			params = new LinearLayout.LayoutParams(this.myWidth ,this.cycleWidth);
		}
		else if(_params instanceof android.widget.RelativeLayout.LayoutParams){
			params = new RelativeLayout.LayoutParams(this.myWidth ,this.cycleWidth);
		}
		else{
			params = _params;
		}
		super.setLayoutParams(params);

	}

	/**
	 * Takes effect only when setLayoutParams next runs.
	 */
	public void setMyWidth(int myWidth) {
		this.myWidth = myWidth;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		invalidate();
	}


	public void setSpace(int space) {
		this.space = space;
	}

}
