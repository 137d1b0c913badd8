package com.melneria.photo.video.multitouch.controller;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/** An entity that shows a bitmap: a sticker, or the text screen's rendered text. */
public class ImageEntity extends MultiTouchEntity {
    private BitmapDrawable mDrawable;

    /** The bitmap's size on screen follows its density against that of res. */
    public ImageEntity(Bitmap bitmap, Resources res) {
        mDrawable = new BitmapDrawable(res, bitmap);
        int w = mDrawable.getIntrinsicWidth(), h = mDrawable.getIntrinsicHeight();
        mDrawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
    }

    @Override
    public int getWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        mDrawable.draw(canvas);
    }
}
