package com.ui.camera.camera.gpu.encoder;

import android.opengl.EGLContext;

import java.io.File;

/** What one recording needs: the output file and size, the filter name and the context to share. */
public class RecordingConfig {
    public final File outputFile;
    public final int width;
    public final int height;
    /** FilterFactory's name of the filter drawn into the video; null draws the frame as it is. */
    public final String filter;
    public final EGLContext eglContext;

    public RecordingConfig(File outputFile, int width, int height, String filter, EGLContext eglContext) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.filter = filter;
        this.eglContext = eglContext;
    }

    @Override
    public String toString() {
        return "RecordingConfig{" + outputFile + " " + width + "x" + height + " filter=" + filter
                + " eglContext=" + eglContext + "}";
    }
}
