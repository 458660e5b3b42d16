/*
 * Decodes GIF bytes, given as an array or as a whole stream, into an android Movie. The view is
 * sized from the movie and the optional show dimensions, and each draw shows the frame for the
 * current uptime, scaled to fit and centred. setMovie resets the start time, asks for a new layout
 * and a redraw, and posts a GifReadyNotifier so the listener is called from the UI queue.
 * movieStart links setMovie and onDraw: zero means the next draw starts the loop. While the movie
 * has a positive duration, onDraw keeps the animation going by scheduling another redraw every
 * FRAME_DELAY ms.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF, looping. By default it is shown at its own size; setShowDimension sets
 * the size to show it at.
 */
public class GifView2 extends View {

	/**
	 * Milliseconds between redraws while an animated movie plays, which is up to 50 frames a
	 * second.
	 */
	private static final int FRAME_DELAY = 20;

	private Movie movie;
	/**
	 * Uptime in ms of the first draw of the current movie. 0 means not started yet, and onDraw
	 * sets it on its next run.
	 */
	private long movieStart = 0;
	/**
	 * Target size in pixels. A showWidth of 0 or less means the movie is measured at its own size.
	 */
	private int showWidth = 0;
	private int showHeight = 0;
	/**
	 * Package-private so that GifReadyNotifier can read it when its posted task runs.
	 */
	DismissListener listener;

	public GifView2(Context context) {
		super(context);
		init();
	}

	public GifView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GifView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Movie draws only on a software canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setListener(DismissListener listener) {
		this.listener = listener;
	}

	public void setGifImage(byte[] data) {
		// A null array throws here, before the current movie or the listener is touched.
		setMovie(Movie.decodeByteArray(data, 0, data.length));
	}

	/**
	 * Reads the whole stream, then closes it.
	 */
	public void setGifImage(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			int n;
			// read returns -1 at the end of the stream, and each pass copies only the n bytes
			// actually read.
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// On a read error the bytes read so far are still handed on below.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached even after a failed read, so setMovie runs and the listener is still notified.
		setGifImage(out.toByteArray());
	}

	/**
	 * Shows the GIF width by height pixels. A height of 0 or less keeps the GIF's proportions at
	 * that width.
	 */
	public void setShowDimension(int width, int height) {
		this.showWidth = width;
		this.showHeight = height;
		// A new layout is needed because onMeasure derives the size from these fields; invalidate
		// redraws at the new scale.
		requestLayout();
		invalidate();
	}

	/**
	 * The listener hears of it once the current call is done, so one set just after still hears.
	 * A GIF that could not be decoded shows nothing, and is reported all the same.
	 */
	private void setMovie(Movie movie) {
		this.movie = movie;
		// Reset so that the new movie starts from its first frame at the next draw.
		this.movieStart = 0;
		requestLayout();
		invalidate();
		post(new GifReadyNotifier(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a decoded movie of positive size, the view measures like a plain View.
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = movie.width();
		int height = movie.height();
		// Example: a 200x100 movie with showWidth 100 and showHeight 0 gives a height of round(100
		// * 0.5) = 50. A showHeight given with a showWidth of 0 is ignored.
		if (showWidth > 0) {
			height = (showHeight > 0) ? showHeight
					: Math.round(movie.height() * (showWidth / (float) movie.width()));
			width = showWidth;
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or at-most spec from the parent override the wanted size, and
		// onDraw then scales to whatever size results.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Position in the loop: for a 1000 ms GIF, 2500 ms after the start gives frame time 500. A
		// duration of 0, as for a still image, always shows time 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

		// Scaled to fit the view, keeping proportions, and centred.
		float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The smaller ratio makes both sides fit: a 200x100 movie in a 100x100 area gets scale
		// 0.5, is drawn 100x50 and has a top offset of 25.
		float scale = Math.min(innerWidth / movie.width(), innerHeight / movie.height());
		float left = getPaddingLeft() + (innerWidth - movie.width() * scale) / 2;
		float top = getPaddingTop() + (innerHeight - movie.height() * scale) / 2;
		// save and restore keep this translate and scale from affecting any later drawing on the
		// canvas.
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// A still image is drawn once; only an animated movie schedules the next frame.
		if (duration > 0) {
			postInvalidateDelayed(FRAME_DELAY);
		}
	}
}
