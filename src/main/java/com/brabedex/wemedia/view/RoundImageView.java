/*
 * An ImageView that clips its content to a rounded rectangle matching its bounds, with a default
 * corner radius of 90 dp.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	private final RectF roundRect = new RectF();
	private float cornerRadius = 90f;//半径
	private final Paint maskPaint = new Paint();
	private final Paint bgPaint = new Paint();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public RoundImageView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint() {
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		bgPaint.setAntiAlias(true);
		bgPaint.setColor(0xFFFFFFFF);

		// Converts the default 90 dp to pixels, for example 180 px at density 2. setRectAdius
		// later uses its value as given, without scaling.
		cornerRadius *= getResources().getDisplayMetrics().density;
	}

	@Override
	public void draw(Canvas canvas) {
		// A white rounded rectangle is painted in a first layer. The second layer is composited
		// with SRC_IN, so the image survives only where that rectangle was painted.
		canvas.saveLayer(roundRect, bgPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, bgPaint);
		canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = this.getWidth();
		int height = this.getHeight();
		// The clip rectangle follows the view size; before the first layout it is empty.
		roundRect.set(0, 0, width, height);
	}

	public void setRectAdius(float r) {
		cornerRadius = r;
		this.invalidate();
	}
}
