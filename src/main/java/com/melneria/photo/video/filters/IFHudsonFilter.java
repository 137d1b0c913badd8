package com.melneria.photo.video.filters;

import android.content.Context;

/** Icy cool look: brightened, blue-tinted, slightly desaturated, with a soft vignette. */
public class IFHudsonFilter extends IFBaseFilter {
    public IFHudsonFilter(Context context) {
        super("c = sat(pow(c, vec3(0.9)), 0.85) * vec3(0.88, 1.0, 1.18); c *= 1.0 - 0.5 * d * d;");
    }
}
