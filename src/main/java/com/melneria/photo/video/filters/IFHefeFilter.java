package com.melneria.photo.video.filters;

import android.content.Context;

/** Rich warm look: strong saturation and contrast with a dark vignette. */
public class IFHefeFilter extends IFBaseFilter {
    public IFHefeFilter(Context context) {
        super("c = smoothstep(0.0, 1.0, sat(c, 1.35)) * vec3(1.06, 1.0, 0.88); "
                + "c *= 1.0 - 1.0 * d * d;");
    }
}
