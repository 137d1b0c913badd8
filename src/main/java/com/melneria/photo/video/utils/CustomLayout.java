/*
 * Draws a LinearLayout whose background and children are clipped to a rounded rectangle, rebuilt
 * on every draw from the measured size, the corner radius and the inset. Each setter stores its
 * value and calls invalidate so the next draw uses it.
 */
package com.melneria.photo.video.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLayout extends LinearLayout {
    int width;
    int height;
    RectF bounds;
    Path mPath;
    Canvas canvas;
    Paint canvasPaint;
    Context context;
    float mCornerRadius = 30;
    float mShadowValue = 6;
    int mPaddingValue = 5;

    public CustomLayout(Context context) {
        super(context);
        init();
        this.context = context;
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.context = context;

        // Only the two-argument constructor, which Android uses when inflating from XML, makes the
        // background transparent.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

    }

    /**
     * Builds an anti-aliased stroke paint with width mShadowValue and a fixed blur radius of 4, so
     * a new shadow value shows up the next time this runs.
     */
    private Paint createShadow() {
        Paint mShadow = new Paint();
        mShadow.setAntiAlias(true);
        mShadow.setStrokeWidth(mShadowValue);
        mShadow.setStyle(Paint.Style.STROKE);
        mShadow.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.SOLID));
        return mShadow;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving first lets restore undo the clip once the children are drawn, so later drawing on
        // this canvas is not clipped.
        canvas.save();

        canvasPaint = createShadow();

        Rect rect = new Rect();
        // The inset moves only the left and top edges: a 200 by 100 view with inset 5 clips to 5,5
        // through 200,100.
        rect.left = mPaddingValue;
        rect.top = mPaddingValue;
        rect.right = getMeasuredWidth();
        rect.bottom = getMeasuredHeight();

        // Clip the children to a rounded rectangle
        bounds = new RectF(rect);
        mPath = new Path();
        mPath.addRoundRect(bounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();


        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept here, though draw reads the measured size directly.
        width = w;
        height = h;
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setShadowValue(float shadowValue) {
        mShadowValue = shadowValue;
        invalidate();
    }

    public void setPaddingValue(int paddingValue) {
        mPaddingValue = paddingValue;
        invalidate();
    }
}
