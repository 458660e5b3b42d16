package com.brabedex.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.brabedex.gesture.GestureDetectorFactory;
import com.brabedex.gesture.TouchGestureDetector;

/**
 * Makes an ImageView zoomable: the picture first fits the view, then pinch zooms (1x to 3x), a
 * drag pans, a fling keeps panning, and a double tap steps through 1.75x, 3x and back to 1x.
 * When the picture's edge is reached, the drag is left to the parent (e.g. a ViewPager).
 */
public class ImageZoomHelper {

    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    static final int EDGE_NONE = -1;
    static final int EDGE_LEFT = 0;
    static final int EDGE_RIGHT = 1;
    static final int EDGE_BOTH = 2;

    final ImageView imageView;
    final TouchGestureDetector scaleDragDetector;
    final GestureDetector tapDetector;

    /**
     * Fits the drawable into the view.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit.
     */
    final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    int scrollEdge = EDGE_BOTH;
    private FlingRunnable currentFling;
    int viewTop;
    int viewBottom;
    int viewLeft;
    int viewRight;

    TapListener viewTapListener;
    com.brabedex.gesture.TapListener photoTapListener;

    public ImageZoomHelper(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new ZoomTouchListener(this));
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ZoomLayoutListener(this));
        scaleDragDetector = GestureDetectorFactory.create(imageView.getContext(), new ZoomGestureCallback(this));
        tapDetector = new GestureDetector(imageView.getContext(), new ZoomTapListener(this));
        imageView.setScaleType(ScaleType.MATRIX);
        update();
    }

    /**
     * Any single tap on the view.
     */
    public void setOnViewTapListener(TapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * A single tap on the picture itself; such a tap does not also reach the view tap listener.
     */
    public void setOnTapListener(com.brabedex.gesture.TapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Fits the view's current drawable anew and drops any zoom; call it after changing the
     * drawable.
     */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
    }

    float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    int getImageViewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    int getImageViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Where the picture is drawn, in view coordinates; null without a drawable.
     */
    RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    void onDrag(float dx, float dy) {
        if (scaleDragDetector.isInProgress()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
                    || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    void onScale(float scaleFactor, float focusX, float focusY) {
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    void onFling(float velocityX, float velocityY) {
        currentFling = new FlingRunnable(this);
        currentFling.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        boolean handled = false;
        ViewParent parent = v.getParent();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The parent may take the gesture back in onDrag, once an edge is reached.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            cancelFling();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Pinched below the fit: spring back to it.
            if (getScale() < MIN_SCALE) {
                RectF rect = getDisplayRect();
                if (rect != null) {
                    zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    handled = true;
                }
            }
            break;
        }
        if (tapDetector.onTouchEvent(ev)) {
            handled = true;
        }
        if (scaleDragDetector.onTouchEvent(ev)) {
            handled = true;
        }
        return handled;
    }

    boolean onSingleTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (photoTapListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null && rect.contains(x, y)) {
                photoTapListener.onTap(imageView, (x - rect.left) / rect.width(),
                        (y - rect.top) / rect.height());
                return true;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
        }
        return false;
    }

    boolean onDoubleTap(MotionEvent e) {
        float scale = getScale();
        if (scale < MID_SCALE) {
            zoomTo(MID_SCALE, e.getX(), e.getY());
        } else if (scale < MAX_SCALE) {
            zoomTo(MAX_SCALE, e.getX(), e.getY());
        } else {
            zoomTo(MIN_SCALE, e.getX(), e.getY());
        }
        return true;
    }

    void zoomTo(float scale, float focusX, float focusY) {
        imageView.post(new AnimatedZoomRunnable(this, getScale(), scale, focusX, focusY));
    }

    /**
     * Called on every layout; a new size fits the picture anew.
     */
    void onGlobalLayout() {
        int top = imageView.getTop();
        int right = imageView.getRight();
        int bottom = imageView.getBottom();
        int left = imageView.getLeft();
        if (top != viewTop || bottom != viewBottom || left != viewLeft || right != viewRight) {
            updateBaseMatrix(imageView.getDrawable());
            viewTop = top;
            viewRight = right;
            viewBottom = bottom;
            viewLeft = left;
        }
    }

    void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            imageView.setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view, else
     * with no gap at its edges. Notes which horizontal edge is reached.
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            scrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void updateBaseMatrix(Drawable d) {
        if (d == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        baseMatrix.reset();
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        imageView.setImageMatrix(getDrawMatrix());
        checkMatrixBounds();
    }
}
