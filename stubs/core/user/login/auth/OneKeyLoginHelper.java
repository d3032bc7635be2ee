package core.user.login.auth;

import android.content.Context;

/**
 * Stand-in for one-key login over the carrier sign-in SDK (Shanyan), which is not rebuilt here:
 * one-key login is available, and its token is a plain one for the device's number that the
 * server replacement's user/login turns back into the number.
 */
public final class OneKeyLoginHelper {
    private static final String DEVICE_NUMBER = "13800138000";

    private OneKeyLoginHelper() {
    }

    public static boolean isAvailable(Context context) {
        return true;
    }

    public static String getToken(Context context) {
        return "onekey-" + DEVICE_NUMBER;
    }
}
