/*
 * Drives the text editor through each of its controls and checks the effect on the preview
 * TextView. It then checks that a capture of the text area differs from one taken before any text
 * was entered. NATIVE graphics mode makes drawing real, so the two captures can actually differ.
 * The steps depend on order: the shadow button toggles, the normal button clears both style and
 * shadow, and bgColor switches the colour picker over to the background.
 */
package com.melneria.photo.video.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneria.photo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Real drawing, so that the captured bitmap shows whether the text is in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    @Test
    public void composesPreviewAndCapturesTheText() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        TextView preview = text.findViewById(R.id.signaturePreview);
        View area = text.findViewById(R.id.textlyt);
        area.setBackgroundColor(Color.WHITE); // the capture must hold the text over a background
        // Lets layout finish before taking the baseline capture, which holds only the white
        // background.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap blank = TextActivity.getBitmapFromView(area);
        ((EditText) text.findViewById(R.id.editfield)).setText("Hello");
        assertEquals("Hello", preview.getText().toString());
        Typeface plain = preview.getTypeface();
        ((Gallery) text.findViewById(R.id.fontGallery)).performItemClick(null, 1, 1);
        assertNotSame(plain, preview.getTypeface());
        text.findViewById(R.id.boldBtn).performClick();
        assertEquals(Typeface.BOLD, preview.getTypeface().getStyle());
        // Each click toggles the shadow: the first sets radius 5, the second clears it, and the
        // third sets it again so that normalBtn can be seen clearing it.
        text.findViewById(R.id.shadowBtn).performClick();
        assertEquals(5f, preview.getShadowRadius(), 0f);
        text.findViewById(R.id.shadowBtn).performClick();
        assertEquals(0f, preview.getShadowRadius(), 0f);
        text.findViewById(R.id.shadowBtn).performClick();
        text.findViewById(R.id.normalBtn).performClick();
        assertEquals(Typeface.NORMAL, preview.getTypeface().getStyle());
        assertEquals(0f, preview.getShadowRadius(), 0f);
        String[] colors = text.getResources().getStringArray(R.array.colorFamily);
        Gallery picker = text.findViewById(R.id.picker);
        // Before bgColor is pressed, the picker sets the text colour to entry 2 of colorFamily.
        picker.performItemClick(null, 2, 2);
        assertEquals(Color.parseColor(colors[2]), preview.getCurrentTextColor());
        // After this click the picker colours the background, at alpha 0.8 through adjustAlpha,
        // and leaves the text colour at entry 2.
        text.findViewById(R.id.bgColor).performClick();
        picker.performItemClick(null, 3, 3);
        assertEquals(Color.parseColor(colors[2]), preview.getCurrentTextColor());
        assertEquals(text.adjustAlpha(Color.parseColor(colors[3]), 0.8f),
                ((ColorDrawable) preview.getBackground()).getColor());
        ((SeekBar) text.findViewById(R.id.textSizeSeekbar)).setProgress(300);
        assertEquals(30f * text.getResources().getDisplayMetrics().scaledDensity,
                preview.getTextSize(), 0.01f);
        // Runs pending redraws so the second capture includes the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blank.sameAs(TextActivity.getBitmapFromView(area)));
        text.findViewById(R.id.cancelTextBtn).performClick();
        assertTrue(text.isFinishing());
    }
}
