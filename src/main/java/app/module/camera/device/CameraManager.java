/*
 * Wraps the legacy Camera API: counting and opening cameras, copying a camera's facing and sensor
 * angle, and turning those plus the display rotation into the preview's rotation.
 */
package app.module.camera.device;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * The device's cameras (android.hardware.Camera): count, open, facing and the preview's display
 * orientation.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }

    public CameraManager(Activity activity) {
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    public void getCameraInfo(int cameraId, CameraInfo info) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        info.facing = cameraInfo.facing;
        info.orientation = cameraInfo.orientation;
    }

    /** Degrees the preview is turned to stand upright on the activity's display. */
    public int getDisplayOrientation(Activity activity, int cameraId) {
        // The display rotation constants 0 to 3 index this table, so ROTATION_90 becomes 90
        // degrees.
        int[] degrees = {0, 90, 180, 270};
        int display = degrees[activity.getWindowManager().getDefaultDisplay().getRotation() % 4];
        CameraInfo info = new CameraInfo();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras mirror, so the angles are summed and inverted: sensor 270 on an
            // unrotated display gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + display) % 360) % 360;
        }
        // Back camera: sensor 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - display + 360) % 360;
    }
}
