package app.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the camera's photos and videos go: one folder, which the camera's thumbnail and the
 * gallery list. {@link #DIR} is the Pictures sub-folder GPUImage saves its raw capture to.
 */
public final class MediaPaths {
    /**
     * Only the folder's name; the folder mediaDir returns is built separately.
     */
    public static final String DIR = "NightVisionCapture";

    private MediaPaths() {
    }

    public static String mediaDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "NightVision");
        // Run on every call. The path is returned whether or not the folder could be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File newPhotoFile() {
        return new File(mediaDir(), "IMG_" + stamp() + ".jpg");
    }

    public static File newVideoFile() {
        return new File(mediaDir(), "VID_" + stamp() + ".mp4");
    }

    /**
     * Millisecond stamp in the device's time zone, so names taken within one millisecond match.
     */
    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
