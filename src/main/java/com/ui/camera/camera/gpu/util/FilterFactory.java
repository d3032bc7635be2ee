package com.ui.camera.camera.gpu.util;

import com.ui.camera.camera.gpu.render.GlRendererBase;

/**
 * The recording's own filter by name. The frames reach the encoder already filtered by the
 * preview's GPUImage filters, so the only name is none (null or empty): no extra pass.
 */
public class FilterFactory {

    public static GlRendererBase create(String filter) {
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        throw new IllegalArgumentException("unknown filter: " + filter);
    }
}
