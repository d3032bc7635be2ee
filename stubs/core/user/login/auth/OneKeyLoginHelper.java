package core.user.login.auth;

import android.content.Context;

/**
 * Stand-in for one-key login over the carrier sign-in SDK (Shanyan), which is not rebuilt here:
 * one-key login is never available.
 */
public final class OneKeyLoginHelper {

    private OneKeyLoginHelper() {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }
}
