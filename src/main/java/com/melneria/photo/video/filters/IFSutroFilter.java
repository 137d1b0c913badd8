package com.melneria.photo.video.filters;

import android.content.Context;

/** Moody look: dark, desaturated purple-brown tones with burnt edges. */
public class IFSutroFilter extends IFBaseFilter {
    public IFSutroFilter(Context context) {
        super("c = pow(sat(c, 0.45), vec3(1.2)) * vec3(0.95, 0.82, 0.92); c *= 1.0 - 1.2 * d * d;");
    }
}
