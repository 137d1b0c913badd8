package com.melneria.photo.video.filters;

import android.content.Context;

/** Black and white with a gentle S-curve. */
public class IFInkwellFilter extends IFBaseFilter {
    public IFInkwellFilter(Context context) {
        super("c = vec3(smoothstep(0.0, 1.0, lum(c)));");
    }
}
