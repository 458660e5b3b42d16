package com.group.viewflow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;

import com.brabedex.wemedia.R;

/**
 * One circle per real picture of a HomeViewFlow, the shown one drawn in the active style. With
 * the fadeOut attribute the indicator fades out fadeOutDelay milliseconds after the flow last
 * moved, and shows again when it moves.
 */
public class CircleFlowIndicator extends View implements ViewFlowListener,
		Animation.AnimationListener {
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;
	private static final int FADE_OUT_DELAY = 2000;

	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private Paint inactivePaint;
	private Paint activePaint;

	private HomeViewFlow viewFlow;
	private int currentPosition = 0;

	int fadeOutDelay = 0;
	Animation animation;
	Animation.AnimationListener animationListener;
	private IndicatorHideTask hideTask;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0xFFFFFFFF);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, true);
		if (a.getBoolean(R.styleable.CircleFlowIndicator_fadeOut, false)) {
			fadeOutDelay = FADE_OUT_DELAY;
		}
		a.recycle();
		inactivePaint = makePaint(inactiveType, inactiveColor);
		activePaint = makePaint(activeType, activeColor);
		animationListener = this;
	}

	private Paint makePaint(int type, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(type == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
		paint.setColor(color);
		return paint;
	}

	/**
	 * The circle count is the flow's side buffer, which the callers set to the number of real
	 * pictures.
	 */
	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.sideBuffer;
	}

	@Override
	public void setViewFlow(HomeViewFlow flow) {
		viewFlow = flow;
		requestLayout();
		invalidate();
	}

	/**
	 * The flow switched to the view at position.
	 */
	@Override
	public void onItemClick(View view, int position) {
		int count = getCount();
		currentPosition = count > 0 ? position % count : 0;
		restartFade();
		invalidate();
	}

	@Override
	public void onViewFlowScroll(int h, int v, int oldh, int oldv) {
		restartFade();
	}

	private void restartFade() {
		if (fadeOutDelay <= 0) {
			return;
		}
		setVisibility(View.VISIBLE);
		if (hideTask == null || !hideTask.running) {
			hideTask = new IndicatorHideTask(this);
			hideTask.execute();
		} else {
			hideTask.reset();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 2 * radius + circleSeparation;
		float rowWidth = count * 2 * radius + (count - 1) * circleSeparation;
		float left = getPaddingLeft();
		if (centered) {
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		}
		float cy = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + radius + i * step, cy, radius, inactivePaint);
		}
		canvas.drawCircle(left + radius + currentPosition * step, cy, activeRadius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		float bigger = Math.max(radius, activeRadius);
		int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * circleSeparation + 2 * (bigger - radius) + 1);
		int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * bigger + 1);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
