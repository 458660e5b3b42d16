/*
 * Draws one dot per page in a row anchored to the view's right edge, coloring the current page's
 * dot by state. setupDots must run before anything is drawn: it loads sizes and colors and creates
 * the paint, and until then count is -1, so drawDots returns before it touches the paint. setState
 * stores the page and state and requests a redraw.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.brabedex.wemedia.R;

public class TTAdIndicatorView extends View {
	private IndicatorState state = IndicatorState.Unknown;
	private int position;
	private int count = -1;
	private Paint paint;
	private int dotRadius;
	private int dotSpacing;
	private int dotOffset;
	private int edgeMargin;
	private int activeColor;
	private int movingColor;
	private int idleColor;
	public TTAdIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TTAdIndicatorView(Context context) {
		super(context);
	}

	

	private void drawDots(Canvas canvas) {
		// Fewer than two pages, or a position outside 0..count-1, draws no dots at all.
		if (count < 2 || position < 0 || position >= count)
			return;
		int width = getWidth(), height = getHeight();

		// dots are laid out from the right edge, so the selected dot is mirrored
		for (int i=0; i<count; i++) {
			// Dot i sits at x = width - (dotOffset + dotSpacing * i), so i grows leftward; with
			// count 4, position 0 picks i = 3, the leftmost dot, and position 3 picks i = 0, the
			// rightmost, so pages read left to right.
			if (i == count -  position - 1) {
				if (state == IndicatorState.Stop) {
					paint.setColor(activeColor);
				} else if (state == IndicatorState.Moving) {
					paint.setColor(movingColor);
				}
			} else {
				paint.setColor(idleColor);
			}

			canvas.drawCircle(width - (dotOffset + dotSpacing * i), height / 2, dotRadius, paint);
		}
	}
	
	public void setupDots(int count) {
		Resources res = getResources();		
		dotRadius = res.getDimensionPixelSize(R.dimen.ad_indicator_dot_radius);
		activeColor = res.getColor(R.color.ad_indicator_dot_active);
		movingColor = res.getColor(R.color.ad_indicator_dot_moving);
		idleColor = res.getColor(R.color.ad_indicator_dot_idle);
		dotSpacing = res.getDimensionPixelSize(R.dimen.ad_indicator_dot_spacing);
		dotOffset = res.getDimensionPixelSize(R.dimen.ad_indicator_dot_offset);
		edgeMargin = res.getDimensionPixelSize(R.dimen.ad_indicator_edge_margin);

		position = 0;
		state = IndicatorState.Stop;
		this.count = count;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL); 	 
	}

	public void setState(IndicatorState state, int position) {		
		this.state = state;
		this.position = position;		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDots(canvas);
	}

}
