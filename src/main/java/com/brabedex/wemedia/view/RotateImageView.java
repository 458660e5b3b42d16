/*
 * An ImageView that, once setAngle is called, draws its drawable rotated about the view centre and
 * sizes itself to the rotated drawable's bounding box. Before that it behaves as a plain
 * ImageView.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
	private float angle;
	private boolean rotated;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetRotation();
	}

	public RotateImageView(Context context) {
		super(context);
		resetRotation();
	}

	public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetRotation();
	}

	private void resetRotation() {
		rotated = false;
	}

	public float getAngle() {
		return angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (rotated) {
			canvas.save();
			// The drawable is drawn straight onto the rotated canvas, bypassing ImageView's own
			// drawing.
			canvas.rotate(angle, this.getWidth() / 2, this.getHeight() / 2);
			if (getDrawable() != null) {
				getDrawable().draw(canvas);
			}
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = -1;
		int height = -1;
		// Measures the bounding box of the rotated intrinsic size and does not consult the measure
		// specs. A 100x50 drawable at 45 degrees gives 70.7 + 35.4, about 106 by 106.
		if (rotated && getDrawable() != null) {
			int w = getDrawable().getIntrinsicWidth();
			int h = getDrawable().getIntrinsicHeight();
			double radians = Math.toRadians(angle);
			width = (int) (Math.abs(w * Math.cos(radians))
					+ Math.abs(h * Math.sin(radians)));
			height = (int) (Math.abs(w * Math.sin(radians)) + Math.abs(h
					* Math.cos(radians)));
			setMeasuredDimension(width, height);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAngle(float angle) {
		this.angle = angle;
		// invalidate only redraws; the rotated size from onMeasure takes effect on the next layout
		// pass.
		rotated = true;
		invalidate();
	}
}
