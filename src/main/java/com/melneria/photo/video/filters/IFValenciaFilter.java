package com.melneria.photo.video.filters;

import android.content.Context;

/** Warm faded look: softened contrast and a light yellow-beige cast. */
public class IFValenciaFilter extends IFBaseFilter {
    public IFValenciaFilter(Context context) {
        super("c = con(c, 0.85) * vec3(1.08, 1.0, 0.86) + vec3(0.02, 0.02, 0.0);");
    }
}
