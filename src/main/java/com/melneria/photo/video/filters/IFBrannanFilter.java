package com.melneria.photo.video.filters;

import android.content.Context;

/** Metallic high-contrast look: muted colour, hard contrast and a yellow-green tint. */
public class IFBrannanFilter extends IFBaseFilter {
    public IFBrannanFilter(Context context) {
        super("c = con(sat(c, 0.6), 1.4) * vec3(1.02, 1.0, 0.82);");
    }
}
