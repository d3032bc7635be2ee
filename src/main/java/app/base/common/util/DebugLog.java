/*
 * Writes each message to logcat at debug level under the tag "DebugLog".
 */
package app.base.common.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
