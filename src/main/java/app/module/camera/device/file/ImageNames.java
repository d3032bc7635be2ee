/*
 * Names a raw capture "CAP_" plus the current time to the millisecond plus ".jpg", so two calls
 * within one millisecond give the same name.
 */
package app.module.camera.device.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names of raw captures.
 */
public final class ImageNames {

    private ImageNames() {
    }

    public static String newName() {
        return "CAP_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
