package com.ui.camera.camera.gpu.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class WindowSurface extends EglSurfaceBase {
    private Surface surface;
    private boolean releaseSurface;

    /**
     * Associates an EGL surface with the native window surface.
     * <p>
     * Set releaseSurface to true if you want the Surface to be released when release() is
     * called.
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);

        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    /** Switches to the given egl core and recreates the window surface. */
    public void setEglCore(EglCore eglCore) {
        // Only the Surface constructor sets surface, so an instance built from a SurfaceTexture
        // cannot be recreated.
        if (surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }

        // The caller releases the old EGL surface first. This only creates a new one on the same
        // Surface.
        this.eglCore = eglCore;
        createWindowSurface(surface);
    }

    /** Associates an EGL surface with the given SurfaceTexture. */
    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /** Releases the EGL surface and, if requested, the Surface. */
    public void release() {
        releaseEglSurface();
        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }
            // surface is cleared even when not owned, so a second release() leaves it alone.
            surface = null;
        }
    }
}
