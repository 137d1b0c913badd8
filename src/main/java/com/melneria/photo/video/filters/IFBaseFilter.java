package com.melneria.photo.video.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shared plumbing of the IF filters: a fragment shader that runs the given GLSL statements on
 * the pixel colour c (rgb, 0 to 1). d is the pixel's distance from the image centre (0 to about
 * 0.71); lum gives luminance, sat(c, s) scales saturation and con(c, k) scales contrast.
 */
public class IFBaseFilter extends GPUImageFilter {
    public IFBaseFilter(String body) {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "float lum(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
                + "vec3 sat(vec3 c, float s) { return mix(vec3(lum(c)), c, s); }\n"
                + "vec3 con(vec3 c, float k) { return (c - 0.5) * k + 0.5; }\n"
                + "void main() {\n"
                + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 c = t.rgb;\n"
                + "    float d = distance(textureCoordinate, vec2(0.5));\n"
                + "    " + body + "\n"
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
                + "}");
    }
}
