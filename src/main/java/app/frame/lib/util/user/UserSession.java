package app.frame.lib.util.user;

import com.blankj.utilcode.util.SPUtils;

/**
 * The signed-in user's session, kept in the app's settings: token (empty when not signed in),
 * VIP flag and the sound switch.
 */
public final class UserSession {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VIP = "vip";
    private static final String KEY_SOUND_ON = "soundOn";
    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Empty when nothing is stored, so callers never get null here.
        return SPUtils.getInstance().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
    }

    public boolean isVip() {
        // Stored as an int; only exactly 1 counts as VIP.
        return SPUtils.getInstance().getInt(KEY_VIP, 0) == 1;
    }

    public void setVip(int vip) {
        SPUtils.getInstance().put(KEY_VIP, vip);
    }

    public boolean isSoundOn() {
        // On until false is stored under soundOn; nothing in this class writes it.
        return SPUtils.getInstance().getBoolean(KEY_SOUND_ON, true);
    }
}
