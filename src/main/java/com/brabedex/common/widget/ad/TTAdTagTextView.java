/*
 * Text view that paints a filled tag shape ending in an arrow point at its right edge, using a
 * color and arrow sizes read from resources once in init.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.wemedia.R;

public class TTAdTagTextView extends TextView {
	private int tagColor;
	private int arrowInset;
	private int arrowHeight;
	private int arrowDepth;

	private Paint paint;
	private boolean visible;

	public TTAdTagTextView(Context context) {
		super(context);
		init();
	}

	public TTAdTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();		
	}

	public TTAdTagTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		visible = true;
		tagColor = getResources().getColor(R.color.ad_tag_bg);
		arrowInset = getResources().getDimensionPixelSize(R.dimen.ad_tag_arrow_inset);
		arrowHeight = getResources().getDimensionPixelSize(R.dimen.ad_tag_arrow_height);
		arrowDepth = getResources().getDimensionPixelSize(R.dimen.ad_tag_arrow_depth);
		// The right padding adds the arrow inset to the 5 dp side margin, so the text stays clear
		// of the arrow region.
		setPadding(DimenUtil.dpToPx(getContext(), 5.0),0,getResources().getDimensionPixelSize(R.dimen.ad_tag_arrow_inset)+DimenUtil.dpToPx(getContext(), 5.0),0);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL); 	 
	}
	
	private void drawTag(Canvas canvas) {
		int height = getHeight();
		paint.setColor(tagColor);
		Path path = new Path();
		// For width 100, height 40, inset 20, arrow height 20 and depth 10, the outline runs
		// (0,0), (0,40), (90,40), (80,30), (100,20), (80,10), (90,0), narrowing to a point at
		// mid-height; heights are halved with integer division.
		path.moveTo(0, 0);
		path.lineTo(0, height);
		path.lineTo(getWidth() - arrowInset + arrowDepth, height);
		path.lineTo(getWidth() - arrowInset, (arrowHeight + height) / 2); 
		path.lineTo(getWidth(), height / 2);
		path.lineTo(getWidth() - arrowInset, (height - arrowHeight) / 2);
		path.lineTo(getWidth() - arrowInset + arrowDepth, 0);
		path.close();
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (visible)
			drawTag(canvas);
	}

}
