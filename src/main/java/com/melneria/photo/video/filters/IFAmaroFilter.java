package com.melneria.photo.video.filters;

import android.content.Context;

/** Bright airy look: lifted midtones, a cool cyan tint in the highlights and a light vignette. */
public class IFAmaroFilter extends IFBaseFilter {
    public IFAmaroFilter(Context context) {
        super("c = pow(c, vec3(0.8)); "
                + "c = mix(c, c * vec3(0.92, 1.02, 1.08), lum(c)); "
                + "c *= 1.0 - 0.5 * d * d;");
    }
}
