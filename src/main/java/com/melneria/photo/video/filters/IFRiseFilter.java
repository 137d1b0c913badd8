package com.melneria.photo.video.filters;

import android.content.Context;

/** Soft golden glow: brightened, low contrast and warm. */
public class IFRiseFilter extends IFBaseFilter {
    public IFRiseFilter(Context context) {
        super("c = mix(pow(con(c, 0.9), vec3(0.8)), vec3(1.0, 0.88, 0.65), 0.12);");
    }
}
