package com.ui.camera.camera.surfaceview;

import android.hardware.Camera;

/**
 * The camera's flash used as a torch.
 */
@SuppressWarnings("deprecation")
public final class FlashHelper {
    private static final FlashHelper INSTANCE = new FlashHelper();

    private FlashHelper() {
    }

    public static FlashHelper getInstance() {
        return INSTANCE;
    }

    public String getFlashMode(Camera camera) {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void turnOnFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(Camera camera, String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
