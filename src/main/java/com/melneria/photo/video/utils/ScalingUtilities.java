package com.melneria.photo.video.utils;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to a destination size, either fitted inside it or cropped to fill it.
 */
public class ScalingUtilities {

    /**
     * FIT keeps the whole picture and its aspect inside the destination, so one side may come out
     * shorter. CROP fills the destination exactly and cuts off what spills over, keeping the
     * centre.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Example: a 200x100 bitmap into 100x100 gives 100x50 with FIT, and with CROP the middle
     * 100x100 of it.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        float scaleX = (float) dstWidth / srcWidth;
        float scaleY = (float) dstHeight / srcHeight;
        if (scalingLogic == ScalingLogic.FIT) {
            float scale = Math.min(scaleX, scaleY);
            return Bitmap.createScaledBitmap(unscaledBitmap, Math.round(srcWidth * scale),
                    Math.round(srcHeight * scale), true);
        }
        // The part of the source that, scaled up, covers the destination exactly.
        float scale = Math.max(scaleX, scaleY);
        int cropWidth = Math.round(dstWidth / scale);
        int cropHeight = Math.round(dstHeight / scale);
        Bitmap cropped = Bitmap.createBitmap(unscaledBitmap, (srcWidth - cropWidth) / 2,
                (srcHeight - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, dstWidth, dstHeight, true);
    }
}
