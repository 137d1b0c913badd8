package com.melneria.photo.video.filters;

import android.content.Context;

/** Pastel look: washed-out peach highlights and purple-blue shadows, low contrast. */
public class IFNashvilleFilter extends IFBaseFilter {
    public IFNashvilleFilter(Context context) {
        super("c = mix(con(c, 0.8), vec3(1.0, 0.8, 0.72), 0.2); "
                + "c += vec3(0.02, 0.0, 0.12) * (1.0 - lum(c));");
    }
}
