package com.ui.camera.camera.gpu.render;

/** The plain program: draws the texture as it is. */
public class GlProgram extends GlRendererBase {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public GlProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
