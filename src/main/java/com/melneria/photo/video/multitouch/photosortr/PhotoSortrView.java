package com.melneria.photo.video.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.photo.video.CollageActivity;
import com.melneria.photo.video.SquareActivity;
import com.melneria.photo.video.multitouch.controller.MultiTouchEntity;

import java.util.ArrayList;

/**
 * The sticker layer over an editor's picture. It draws the editor's entities in list order, so
 * later ones lie on top. While the editor is in sticker mode, one finger drags the top-most entity
 * under it and two fingers pinch it larger or smaller and turn it. Otherwise touches pass through
 * to the views below, and in the collage editor a touch on a cell selects that cell for filters.
 */
public class PhotoSortrView extends View {
    private ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
    /** How many entities at the head of mImages have been given a place. */
    private int mPlaced;
    private boolean mShowOutlines;
    private Paint mOutlinePaint = new Paint();

    /** The entity the fingers move, or null. */
    private MultiTouchEntity mDragged;
    /** Ids of the one or two pointers the gesture follows. */
    private int[] mPointerIds = new int[2];
    private int mPointerCount;
    /** The fingers' reading and the entity's place when the followed pointers last changed. */
    private float[] mStartTouch;
    private float mStartX, mStartY, mStartScale, mStartAngle;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlinePaint.setColor(Color.YELLOW);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2);
    }

    /**
     * Shows every entity of the list. Entities not seen before go to the view's centre, shrunk if
     * needed to fit the view; the ones given earlier stay where they are. The editors only ever
     * append to the list they pass.
     */
    public void loadImages(Context context, ArrayList<MultiTouchEntity> images) {
        mImages = images;
        for (; mPlaced < images.size(); mPlaced++) {
            MultiTouchEntity entity = images.get(mPlaced);
            float fit = Math.min((float) getWidth() / entity.getWidth(),
                    (float) getHeight() / entity.getHeight());
            entity.setPos(getWidth() / 2f, getHeight() / 2f, Math.min(1, fit), 0);
        }
    }

    /** Shows or hides an outline round each entity. */
    public void trackballClicked() {
        mShowOutlines = !mShowOutlines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MultiTouchEntity entity : mImages) {
            entity.draw(canvas, mShowOutlines ? mOutlinePaint : null);
        }
    }

    /** Reads the editor that holds this view (its context); false for any other context. */
    private boolean isStickerMode() {
        Context context = getContext();
        if (context instanceof CollageActivity) {
            return ((CollageActivity) context).isStickerMode;
        }
        return context instanceof SquareActivity && ((SquareActivity) context).isStickerMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isStickerMode()) {
            // Only the first touch of a gesture reaches a view that refuses it, so the cell is
            // chosen on the way down.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && getContext() instanceof CollageActivity) {
                selectCell((CollageActivity) getContext(), event);
            }
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDragged = null;
            for (int i = mImages.size() - 1; i >= 0 && mDragged == null; i--) {
                if (mImages.get(i).containsPoint(event.getX(), event.getY())) {
                    mDragged = mImages.get(i);
                }
            }
            startGesture(event, -1);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startGesture(event, -1);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The lifted pointer is still in this event: follow the others from here on.
            startGesture(event, event.getActionIndex());
            break;
        case MotionEvent.ACTION_MOVE:
            if (mDragged != null) {
                float[] touch = readTouch(event);
                float scale = mStartScale, angle = mStartAngle;
                if (mPointerCount == 2 && mStartTouch[2] > 0) {
                    scale = mStartScale * touch[2] / mStartTouch[2];
                    angle = mStartAngle + touch[3] - mStartTouch[3];
                }
                mDragged.setPos(mStartX + touch[0] - mStartTouch[0],
                        mStartY + touch[1] - mStartTouch[1], scale, angle);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mDragged = null;
            break;
        }
        return true;
    }

    /**
     * Follows the first two pointers of the event other than the one at skipIndex, measuring
     * later moves from here.
     */
    private void startGesture(MotionEvent event, int skipIndex) {
        mPointerCount = 0;
        for (int i = 0; i < event.getPointerCount() && mPointerCount < 2; i++) {
            if (i != skipIndex) {
                mPointerIds[mPointerCount++] = event.getPointerId(i);
            }
        }
        if (mDragged != null) {
            mStartTouch = readTouch(event);
            mStartX = mDragged.getCenterX();
            mStartY = mDragged.getCenterY();
            mStartScale = mDragged.getScale();
            mStartAngle = mDragged.getAngle();
        }
    }

    /**
     * Reads the followed pointers: x and y of their mid point, their distance and the angle in
     * degrees of the line from the first to the second (distance and angle 0 for one pointer).
     */
    private float[] readTouch(MotionEvent event) {
        int first = event.findPointerIndex(mPointerIds[0]);
        float x = event.getX(first), y = event.getY(first);
        if (mPointerCount < 2) {
            return new float[] { x, y, 0, 0 };
        }
        int second = event.findPointerIndex(mPointerIds[1]);
        float dx = event.getX(second) - x, dy = event.getY(second) - y;
        return new float[] { x + dx / 2, y + dy / 2, (float) Math.hypot(dx, dy),
                (float) Math.toDegrees(Math.atan2(dy, dx)) };
    }

    /**
     * Sets the collage's filter cell to the cell (ids 1 to 4, those the layout has) under the
     * touch.
     */
    private void selectCell(CollageActivity activity, MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = location[0] + event.getX(), y = location[1] + event.getY();
        for (int id = 1; id <= 4; id++) {
            View cell = activity.findViewById(id);
            if (cell != null) {
                cell.getLocationOnScreen(location);
                if (x >= location[0] && x < location[0] + cell.getWidth()
                        && y >= location[1] && y < location[1] + cell.getHeight()) {
                    activity.setImgViewCode = id;
                }
            }
        }
    }
}
