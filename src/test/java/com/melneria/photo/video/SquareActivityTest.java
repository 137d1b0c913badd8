/*
 * Opens SquareActivity on a generated 200x100 photo, dark on the left and white on the right, and
 * checks the editor's panels. The checks cover the photo fitted over a blurred copy, background
 * patterns and the blur button, the frame ratios, the text panel with its emoji keyboard and
 * vertical drag, and saving. Because the photo has a sharp edge in the middle, the test can tell
 * whether the background was blurred. Saving is checked by the same routine the collage tests use.
 */
package com.melneria.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareActivityTest {
    private SquareActivity square;
    private View mlayout;

    /** The photo: 200x100, black on the left half, white on the right. */
    @Before
    public void setUp() throws Exception {
        TestDevice.reportGlEs2();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // setPixels writes this 100x100 white block at x 100 to 199, covering the right half and
        // leaving the left half as created.
        int[] white = new int[100 * 100];
        Arrays.fill(white, Color.WHITE);
        bitmap.setPixels(white, 0, 100, 100, 0, 100, 100);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The editor receives its single photo path under "all_path", like the other editors.
        Intent intent = new Intent().putExtra("all_path", new String[] { photo.getPath() });
        square = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        mlayout = square.findViewById(R.id.mlayout);
    }

    @Test
    public void opensPhotoFittedOnItsBlurredCopy() {
        Bitmap photo = ((BitmapDrawable) ((ImageView) square.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
        // The 200x100 photo is shown at 220x110, which keeps its 2:1 ratio.
        assertEquals(220, photo.getWidth());
        assertEquals(110, photo.getHeight());
        Bitmap back = ((BitmapDrawable) mlayout.getBackground()).getBitmap();
        assertEquals(470, back.getHeight());
        // Cropped to 320x470 the edge is at x 160; blurred, x 150 is grey.
        int grey = Color.red(back.getPixel(150, 235));
        // A red value well between 0 and 255 means black and white were mixed, which shows the
        // background was blurred and not only cropped.
        assertTrue(grey > 40 && grey < 128);
        // The square frame is 320 high; the text drag check below uses the same bound.
        assertEquals(320, mlayout.getLayoutParams().height);
    }

    @Test
    public void bgSetsPatternAndBlurPutsBlurBack() {
        Bitmap blurred = ((BitmapDrawable) mlayout.getBackground()).getBitmap();
        square.findViewById(R.id.bgBtn).performClick();
        assertEquals(View.VISIBLE, square.findViewById(R.id.galleryLyt).getVisibility());
        ((Gallery) square.findViewById(R.id.commonGallery)).performItemClick(null, 1, 1);
        assertEquals(Constants.backgroundSrc[1], shadowOf(mlayout.getBackground()).getCreatedFromResId());
        square.findViewById(R.id.blurBtn).performClick();
        // assertSame shows that the blur button puts back the bitmap that was already blurred
        // instead of blurring a new one.
        assertSame(blurred, ((BitmapDrawable) mlayout.getBackground()).getBitmap());
    }

    @Test
    public void ratioTapSetsFrameMargins() {
        square.findViewById(R.id.ratioBtn).performClick();
        Gallery gallery = square.findViewById(R.id.commonGallery);
        // The ratio gallery holds 7 entries; entry 3 gives the centre frame left and bottom
        // margins of 80.
        assertEquals(7, gallery.getAdapter().getCount());
        gallery.performItemClick(null, 3, 3);
        MarginLayoutParams lp = (MarginLayoutParams) square.findViewById(R.id.centerlyt).getLayoutParams();
        assertEquals(80, lp.leftMargin);
        assertEquals(80, lp.bottomMargin);
    }

    @Test
    public void textPanelWithEmojisDoneAndVerticalDrag() {
        View panel = square.findViewById(R.id.textlyt);
        square.findViewById(R.id.textBtn).performClick();
        square.findViewById(R.id.panelCancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        square.findViewById(R.id.textBtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Idling lets the emoji keyboard fragment attach before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = square.findViewById(R.id.editTextMsg);
        edit.setText("Hi!");
        edit.setSelection(3);
        // Backspace acts on the touch press and release and deletes the character before the
        // cursor: "Hi!" with the cursor at 3 becomes "Hi".
        touch(square.findViewById(R.id.emojis_backspace), MotionEvent.ACTION_DOWN, 0);
        touch(square.findViewById(R.id.emojis_backspace), MotionEvent.ACTION_UP, 0);
        assertEquals("Hi", edit.getText().toString());
        ViewGroup pager = square.findViewById(R.id.emojis_pager);
        GridView emojis = (GridView) pager.getChildAt(0);
        // Skips leading empty pages, such as the recents page, until a page with emojis is found.
        for (int i = 1; emojis.getCount() == 0; i++) {
            emojis = (GridView) pager.getChildAt(i); // past the empty recents page
        }
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        assertEquals("Hi" + ((Emojicon) emojis.getItemAtPosition(0)).getEmoji(), edit.getText().toString());
        ((CheckBox) square.findViewById(R.id.use_system_default)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment keyboard = square.getSupportFragmentManager().findFragmentById(R.id.emojicons);
        assertTrue(((EmojiconsFragment) keyboard).getArguments().getBoolean("useSystemDefaults"));
        square.findViewById(R.id.panelDone).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Done copies the typed text into the message shown on the photo.
        assertEquals(edit.getText().toString(), ((TextView) square.findViewById(R.id.txtStringMsg)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        View line = square.findViewById(R.id.textMsgLayout);
        // A drag down by 1000 is clamped so the line's bottom meets the 320 frame edge, and a drag
        // up by 1000 is clamped at a top margin of 0.
        touch(line, MotionEvent.ACTION_DOWN, 100);
        touch(line, MotionEvent.ACTION_MOVE, 1000);
        assertEquals(320 - line.getHeight(), ((MarginLayoutParams) line.getLayoutParams()).topMargin);
        touch(line, MotionEvent.ACTION_MOVE, -1000);
        assertEquals(0, ((MarginLayoutParams) line.getLayoutParams()).topMargin);
    }

    @Test
    public void saveWritesJpegToMainGridAndCloses() {
        CollageActivityTest.saves(square);
    }

    private static void touch(View view, int action, float y) {
        // Only y matters, because the text line moves vertically only; x stays 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
    }
}
