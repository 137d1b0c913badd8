package com.melneria.photo.video.filters;

import android.content.Context;

/** Faded rosy look: raised blacks, softened whites and a pink cast. */
public class IF1977Filter extends IFBaseFilter {
    public IF1977Filter(Context context) {
        super("c = mix(vec3(0.12, 0.05, 0.08), vec3(1.0, 0.9, 0.88), c); "
                + "c = mix(c, vec3(1.0, 0.55, 0.6), 0.12);");
    }
}
