package com.melneria.photo.video.filters;

import android.content.Context;

/** Burnt sun look: a heavy orange cast with weak blues. */
public class IFLordKelvinFilter extends IFBaseFilter {
    public IFLordKelvinFilter(Context context) {
        super("c = vec3(pow(c.r, 0.75), c.g * 0.92 + 0.06, c.b * 0.55 + 0.08);");
    }
}
