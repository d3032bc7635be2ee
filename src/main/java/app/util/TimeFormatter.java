package app.util;

import java.util.Locale;

/**
 * Seconds as the recording clock shows them, "HH:mm:ss".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(int seconds) {
        // Hours do not wrap at 24, e.g. 3725 gives 01:02:05.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
