/*
 * ImageView that loads its picture from a URL through ImageLoader and can shape it three ways. A
 * positive scale crops and scales incoming bitmaps to a fixed screen-wide size. Full-screen mode
 * stretches narrow images to screen width, keeping their aspect ratio. Round mode clips drawing to
 * a rounded rectangle whose bounds onLayout keeps in rect.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.net.BitmapCallback;

import java.util.HashMap;

public class NetworkImageView extends ImageView {
    public static HashMap imageCache = new HashMap();
    /**
     * The attribute constructors read this from the first NetWorkImageView styleable attribute,
     * defaulting to true with two arguments and to false with three.
     */
    private boolean fullScreen = true;
    /**
     * 0 means no cropping; only values above 0 take the crop-and-scale path in setImageBitmap.
     */
    private float scale;
    private boolean round = false;
    private final RectF rect = new RectF();
    /**
     * Given in dp here and converted to pixels once in initPaint; setRectAdius takes pixels and
     * does no conversion. With density 2 the default becomes 180px.
     */
    private float rectRadius = 90.0f;
    private final Paint xferPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public NetworkImageView(Context context) {
        super(context);
        initPaint();
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray cav = context.obtainStyledAttributes(attrs, R.styleable.NetWorkImageView);
        this.fullScreen = cav.getBoolean(0, true);
        setMaxHeight(ScreenInfo.screenHeight);
        cav.recycle();
        initPaint();
    }

    public NetworkImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        TypedArray cav = context.obtainStyledAttributes(attrs, R.styleable.NetWorkImageView);
        this.fullScreen = cav.getBoolean(0, false);
        setMaxHeight(ScreenInfo.screenHeight);
        cav.recycle();
        initPaint();
    }

    private void initPaint() {
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the layer below already has pixels, which is
        // the filled rounded rectangle drawn in draw.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(-1);
        rectRadius *= getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        } else if (lp instanceof android.widget.LinearLayout.LayoutParams) {
            setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        }
    }

    private void resizeToImage() {
        if (isFullScreen()) {
            ViewGroup.LayoutParams lp;
            // getDrawable must return a BitmapDrawable here, or the cast throws
            // ClassCastException.
            BitmapDrawable bitmap_drawable = (BitmapDrawable) getDrawable();
            if (bitmap_drawable.getIntrinsicWidth() < ScreenInfo.dpWidth) {
                // The height keeps the drawable's aspect ratio at full screen width, and density
                // cancels out. For example, a 200x100 drawable on a 1080px screen gets 100 * 1080
                // / 200 = 540. Drawables at least dpWidth wide keep their current layout.
                int height = (int) (((BitmapDrawable) bitmap_drawable).getIntrinsicHeight() * ScreenInfo.density * (ScreenInfo.screenWidth / (((BitmapDrawable) bitmap_drawable).getIntrinsicWidth() * ScreenInfo.density)));
                android.view.ViewGroup.LayoutParams lp2 = getLayoutParams();
                if (lp2 instanceof RelativeLayout.LayoutParams) {
                    lp = new RelativeLayout.LayoutParams(-1, height);
                    setLayoutParams(lp);
                } else if (lp2 instanceof android.widget.LinearLayout.LayoutParams) {
                    lp = new android.widget.LinearLayout.LayoutParams(-1, height);
                    setLayoutParams(lp);
                }
            }
        }
    }

    public void loadImage(String url, BitmapCallback bitmapCallback) {
        try {
            // Null or empty URLs are ignored, and any exception while starting the load is printed
            // rather than thrown.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.showImageWithCallback(this, url, bitmapCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public void draw(Canvas canvas) {
        if (round) {
            // The first layer receives the white rounded rectangle. The second receives the view's
            // normal drawing and is combined with SRC_IN, so only the part inside the rounded
            // rectangle stays.
            canvas.saveLayer(this.rect, this.fillPaint, 31);
            canvas.drawRoundRect(this.rect, this.rectRadius, this.rectRadius, this.fillPaint);
            canvas.saveLayer(this.rect, this.xferPaint, 31);
        }
        super.draw(canvas);
        if (round) {
            canvas.restore();
        }
    }

    public float getScale() {
        return this.scale;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (round) {
            // rect follows the view size only while round is set, so setRound(true) affects
            // drawing from the next layout on.
            this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In full-screen mode, ImageView's drawable-based sizing is skipped.
        if (this.fullScreen) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A positive scale crops the bitmap to that aspect ratio and scales it to screen width by
        // half the screen width. Full-screen resizing happens only when scale is exactly 0, so a
        // negative scale does neither. setScale must run before the bitmap arrives to affect it.
        super.setImageBitmap(this.scale > 0.0f ? ImageUtils.scaleBitmap(ImageUtils.cropToAspectRatio(bm, this.scale), ScreenInfo.screenWidth, ScreenInfo.screenWidth / 2) : bm);
        if (this.fullScreen && this.scale == 0.0f) {
            resizeToImage();
        }
    }

    public void setRectAdius(float adius) {
        this.rectRadius = adius;
        invalidate();
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setURL(String url) {
        try {
            // Same guard as loadImage, without a callback.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.showImage(this, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
