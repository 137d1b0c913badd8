/*
 * Checks the sticker layer, the photoSorter view, in the collage and square editors. collage
 * builds a collage editor on a chosen layout, pickSticker adds the first sticker from the sticker
 * dialog, touch builds events with one or more pointers, drag sends a press, move and release, and
 * pixel renders the view to read one pixel. The tests then check each sticker's centre, scale and
 * angle through the editor's mImages list, and whether touches reach the sticker layer or the
 * cells beneath it.
 */
package com.melneria.photo.video;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.GridView;

import com.melneria.photo.video.multitouch.controller.MultiTouchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The sticker layer in both editors: picks, drags, pinches, the outline key and cell taps. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /** A collage editor without photos: the cells stay empty, which the stickers don't mind. */
    private static CollageActivity collage(int gridId) {
        TestDevice.reportGlEs2();
        // The layout is a static choice read when the editor is built, so it is set first.
        Constants.gridId = gridId;
        return Robolectric.buildActivity(CollageActivity.class).setup().get();
    }

    private static void pickSticker(Activity editor) {
        editor.findViewById(R.id.stickerBtn).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.stickerGridView))
                .performItemClick(null, 0, 0);
    }

    /** One event; xy holds x, y of each pointer, whose ids are 0, 1, ... */
    private static MotionEvent touch(int action, float... xy) {
        // Two numbers make one pointer: four values give pointers 0 and 1.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Builds the event from the pointer arrays with no meta state, a precision of 1 on both
        // axes and no flags.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static boolean drag(View view, float x, float y, float dx, float dy) {
        // The result is whether the press was consumed; the later check in background mode expects
        // false.
        boolean taken = view.dispatchTouchEvent(touch(ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(ACTION_MOVE, x + dx, y + dy));
        view.dispatchTouchEvent(touch(ACTION_UP, x + dx, y + dy));
        return taken;
    }

    private static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view into an offscreen bitmap so the test can read the drawn pixels.
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedStickerIsDrawnAtTheCentreAndDpadOutlinesIt() {
        CollageActivity editor = collage(0);
        View sorter = editor.findViewById(R.id.photoSorter);
        pickSticker(editor);
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), Constants.stickerSrc[0]);
        int cx = sorter.getWidth() / 2, cy = sorter.getHeight() / 2;
        // A sticker placed at the centre puts its own centre pixel at the centre of the layer.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2),
                pixel(sorter, cx, cy));

        MultiTouchEntity entity = editor.mImages.get(0);
        // The scaled half-width from the centre gives the sticker's right edge, where the outline
        // appears.
        int edge = Math.round(cx + entity.getWidth() * entity.getScale() / 2);
        int plain = pixel(sorter, edge, cy);
        // DPAD_CENTER switches the outline on, so the pixel at the edge changes.
        editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        assertNotEquals(plain, pixel(sorter, edge, cy));
    }

    @Test
    public void dragMovesTheTopStickerOnlyInStickerMode() {
        CollageActivity editor = collage(0);
        View sorter = editor.findViewById(R.id.photoSorter);
        pickSticker(editor);
        pickSticker(editor);
        // The second sticker lies on top at the same centre, so a drag there must move only that
        // one.
        MultiTouchEntity under = editor.mImages.get(0), top = editor.mImages.get(1);
        float x = top.getCenterX(), y = top.getCenterY();
        drag(sorter, x, y, 30, 20);
        assertEquals(x + 30, top.getCenterX(), 0.01);
        assertEquals(y + 20, top.getCenterY(), 0.01);
        assertEquals(x, under.getCenterX(), 0.01);

        // A new sticker appears at the starting centre, and the earlier move stays as it was.
        pickSticker(editor);
        assertEquals(x + 30, top.getCenterX(), 0.01);
        MultiTouchEntity last = editor.mImages.get(2);
        assertEquals(x, last.getCenterX(), 0.01);

        // The background button leaves sticker mode, so the press is not consumed and no sticker
        // moves.
        editor.findViewById(R.id.bgBtn).performClick();
        assertFalse(drag(sorter, x, y, 30, 20));
        assertEquals(x, last.getCenterX(), 0.01);
    }

    @Test
    public void tapOnACellSelectsItForFilters() {
        CollageActivity editor = collage(1);
        View cell = editor.findViewById(2);
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        // The press goes to the decor view at the cell's screen centre, so it has to pass the
        // sticker layer to select cell 2.
        editor.getWindow().getDecorView().dispatchTouchEvent(touch(ACTION_DOWN,
                at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f));
        assertEquals(2, editor.setImgViewCode);
    }

    @Test
    public void pinchScalesAndTurnsTheSticker() throws Exception {
        TestDevice.reportGlEs2();
        String photo = TestDevice.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "p.jpg"), 200, 200, Color.BLUE);
        SquareActivity editor = Robolectric.buildActivity(SquareActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SquareActivity.class)
                .putExtra("all_path", new String[] { photo })).setup().get();
        View sorter = editor.findViewById(R.id.photoSorter);
        pickSticker(editor);
        MultiTouchEntity sticker = editor.mImages.get(0);
        float x = sticker.getCenterX(), y = sticker.getCenterY(), scale = sticker.getScale();
        // Fingers 10 apart side by side move to 20 apart one above the other with the same
        // midpoint: the distance doubles the scale, the line between them turns 90 degrees and the
        // centre stays where it was.
        sorter.dispatchTouchEvent(touch(ACTION_DOWN, x - 5, y));
        // The second finger's press carries pointer index 1, encoded by the index shift.
        sorter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 5, y, x + 5, y));
        sorter.dispatchTouchEvent(touch(ACTION_MOVE, x, y - 10, x, y + 10));
        assertEquals(2 * scale, sticker.getScale(), 0.001);
        assertEquals(90, sticker.getAngle(), 0.001);
        assertEquals(x, sticker.getCenterX(), 0.001);
    }
}
