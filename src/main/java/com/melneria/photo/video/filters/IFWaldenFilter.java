package com.melneria.photo.video.filters;

import android.content.Context;

/** Washed-out look: brightened, pale yellow highlights and teal shadows. */
public class IFWaldenFilter extends IFBaseFilter {
    public IFWaldenFilter(Context context) {
        super("c += vec3(0.0, 0.06, 0.1) * (1.0 - lum(c)); "
                + "c = sat(mix(c, vec3(1.0, 1.0, 0.7), 0.2), 0.8);");
    }
}
