/*
 * Checks ScalingUtilities' FIT and CROP logic and BlurUtilities on small bitmaps built by banded,
 * drawn natively so pixel values are real.
 */
package com.melneria.photo.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    /** A width x 10 bitmap of the given colour with a white band from x to x + 20. */
    private static Bitmap banded(int width, int color, int x) {
        Bitmap bitmap = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        int[] white = new int[20 * 10];
        Arrays.fill(white, Color.WHITE);
        // The band must fit, with x + 20 at most width, or setPixels throws
        // IllegalArgumentException.
        bitmap.setPixels(white, 0, 20, x, 0, 20, 10);
        return bitmap;
    }

    @Test
    public void fitKeepsAspectInside() {
        // A 40x10 source scaled by 100/40 = 2.5 fits 100x100 as 100x25.
        Bitmap fitted = ScalingUtilities.createScaledBitmap(banded(40, Color.RED, 0), 100, 100,
                ScalingUtilities.ScalingLogic.FIT);
        assertEquals(100, fitted.getWidth());
        assertEquals(25, fitted.getHeight());
    }

    @Test
    public void cropFillsWithTheCentre() {
        // The target is 2:1, so the centred 20x10 crop of this 60x10 source spans x 20 to 40,
        // exactly the white band, which makes both corners white.
        Bitmap cropped = ScalingUtilities.createScaledBitmap(banded(60, Color.RED, 20), 30, 15,
                ScalingUtilities.ScalingLogic.CROP);
        assertEquals(30, cropped.getWidth());
        assertEquals(15, cropped.getHeight());
        assertEquals(Color.WHITE, cropped.getPixel(0, 0));
        assertEquals(Color.WHITE, cropped.getPixel(29, 14));
    }

    @Test
    public void blurSoftensEdgeOnCopyOrInPlace() {
        // The white band starts at x 20, so x 19 is the last black pixel at the edge.
        Bitmap sharp = banded(40, Color.BLACK, 20);
        // false blurs a copy; the next assertion shows the source is unchanged.
        Bitmap blurred = BlurUtilities.doBlur(sharp, 4, false);
        assertEquals(Color.BLACK, sharp.getPixel(19, 5));
        int grey = Color.red(blurred.getPixel(19, 5));
        // At the edge, radius 4 mixes in white, giving a mid grey.
        assertTrue(grey > 64 && grey < 128);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(39, 5));
        // true blurs in place, returns the same bitmap and gives the same pixel as the copy.
        assertSame(sharp, BlurUtilities.doBlur(sharp, 4, true));
        assertEquals(blurred.getPixel(19, 5), sharp.getPixel(19, 5));
    }
}
