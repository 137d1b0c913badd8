package com.melneria.photo.video.filters;

import android.content.Context;

/** Faded matte look: flat contrast, muted colour and a light vignette. */
public class IFSierraFilter extends IFBaseFilter {
    public IFSierraFilter(Context context) {
        super("c = sat(con(c, 0.75), 0.8) + 0.04; c *= 1.0 - 0.4 * d * d;");
    }
}
