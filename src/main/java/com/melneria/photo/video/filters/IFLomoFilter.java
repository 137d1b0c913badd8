package com.melneria.photo.video.filters;

import android.content.Context;

/** Toy-camera look: vivid colour, hard S-curve and deep corner shading. */
public class IFLomoFilter extends IFBaseFilter {
    public IFLomoFilter(Context context) {
        super("c = smoothstep(0.0, 1.0, smoothstep(0.0, 1.0, sat(c, 1.5))); "
                + "c *= 1.0 - 1.4 * d * d;");
    }
}
