package com.melneria.photo.video.multitouch.controller;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An item on the sticker view: content of a fixed size, shown with its centre at a point of the
 * view, scaled and turned about that centre.
 */
public abstract class MultiTouchEntity {
    private float mCenterX, mCenterY;
    private float mScale = 1;
    /** In degrees, clockwise on screen. */
    private float mAngle;

    /** Width of the content before scaling. */
    public abstract int getWidth();

    /** Height of the content before scaling. */
    public abstract int getHeight();

    /** Draws the content centred on the origin, unscaled and unturned. */
    protected abstract void drawContent(Canvas canvas);

    public void setPos(float centerX, float centerY, float scale, float angle) {
        mCenterX = centerX;
        mCenterY = centerY;
        mScale = scale;
        mAngle = angle;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getScale() {
        return mScale;
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * Draws the content where it stands. With an outline paint, a rectangle is drawn round it too,
     * in that paint at its own stroke width whatever the scale.
     */
    public void draw(Canvas canvas, Paint outline) {
        canvas.save();
        canvas.translate(mCenterX, mCenterY);
        canvas.rotate(mAngle);
        canvas.save();
        canvas.scale(mScale, mScale);
        drawContent(canvas);
        canvas.restore();
        if (outline != null) {
            float halfW = getWidth() * mScale / 2, halfH = getHeight() * mScale / 2;
            canvas.drawRect(-halfW, -halfH, halfW, halfH, outline);
        }
        canvas.restore();
    }

    /** Whether the point (in the view's coordinates) lies on the scaled and turned content. */
    public boolean containsPoint(float x, float y) {
        // Turns the point back by the angle about the centre, into the content's own axes.
        double rad = Math.toRadians(mAngle);
        float dx = x - mCenterX, dy = y - mCenterY;
        double localX = dx * Math.cos(rad) + dy * Math.sin(rad);
        double localY = -dx * Math.sin(rad) + dy * Math.cos(rad);
        return Math.abs(localX) <= getWidth() * mScale / 2
                && Math.abs(localY) <= getHeight() * mScale / 2;
    }
}
