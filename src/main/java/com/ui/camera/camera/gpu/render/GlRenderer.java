package com.ui.camera.camera.gpu.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a texture through its filters in the order they were added: each one but the last draws
 * into a framebuffer texture that the next one reads; the last draws into the current surface.
 */
public class GlRenderer {
    private static final FloatBuffer CUBE = buffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEXTURE = buffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private final List<GlRendererBase> filters = new ArrayList<>();
    private int[] frameBuffers = new int[0];
    private int[] frameTextures = new int[0];
    private int width;
    private int height;

    /** A null filter (FilterFactory's "none") adds nothing. */
    public void addFilter(GlRendererBase filter) {
        if (filter != null) filters.add(filter);
    }

    public void init() {
        for (GlRendererBase filter : filters) filter.init();
    }

    public void setOutputSize(int width, int height) {
        this.width = width;
        this.height = height;
        deleteFrameBuffers();
        int count = Math.max(0, filters.size() - 1);
        frameBuffers = new int[count];
        frameTextures = new int[count];
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        GLES20.glGenTextures(count, frameTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** The first filter reads the texture with the given buffers, the others full-frame. */
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        GLES20.glViewport(0, 0, width, height);
        int texture = textureId;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            if (!last) GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filters.get(i).draw(texture, i == 0 ? vertexBuffer : CUBE, i == 0 ? textureBuffer : TEXTURE);
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                texture = frameTextures[i];
            }
        }
    }

    public void destroy() {
        deleteFrameBuffers();
        for (GlRendererBase filter : filters) filter.destroy();
    }

    private void deleteFrameBuffers() {
        GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
        GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
        frameBuffers = new int[0];
        frameTextures = new int[0];
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
