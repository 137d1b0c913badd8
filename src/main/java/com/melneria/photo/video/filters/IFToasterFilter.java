package com.melneria.photo.video.filters;

import android.content.Context;

/** Toasted look: warm orange centre glow, contrast and strongly darkened edges. */
public class IFToasterFilter extends IFBaseFilter {
    public IFToasterFilter(Context context) {
        super("c = con(c, 1.2) * vec3(1.12, 0.9, 0.72) + vec3(0.12, 0.04, 0.0) * (1.0 - 2.0 * d); "
                + "c *= 1.0 - 1.1 * d * d;");
    }
}
