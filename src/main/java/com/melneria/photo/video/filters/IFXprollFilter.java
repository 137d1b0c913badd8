package com.melneria.photo.video.filters;

import android.content.Context;

/** Cross-processed look: contrasty red and green, flattened blue, and a vignette. */
public class IFXprollFilter extends IFBaseFilter {
    public IFXprollFilter(Context context) {
        super("c = vec3(smoothstep(0.0, 1.0, c.rg), c.b * 0.7 + 0.12); c *= 1.0 - 0.8 * d * d;");
    }
}
