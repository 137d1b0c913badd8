package com.melneria.photo.video.filters;

import android.content.Context;

/** Old-print look: muted warm sepia tones, lifted shadows and a vignette. */
public class IFEarlybirdFilter extends IFBaseFilter {
    public IFEarlybirdFilter(Context context) {
        super("c = sat(c, 0.65) * vec3(1.08, 0.95, 0.72) + 0.06; c *= 1.0 - 0.8 * d * d;");
    }
}
