/*
 * Turns each reward-ad event into one analytics event named "ad_request", whose single map entry
 * is keyed by the event kind and carries the slot plus any detail.
 */
package app.ad;

import java.util.HashMap;

import app.util.Analytics;

/**
 * Reports a reward ad's events (cached, loaded, failed, closed) to analytics as "ad_request".
 */
public final class AdUtils {

    private AdUtils() {
    }

    public static void reportCached(RewardAd.Callback callback, String slot) {
        report("reward_cached", slot);
    }

    public static void reportLoad(RewardAd.Callback callback, String slot, boolean loaded) {
        report("reward_load", slot + " loaded:" + loaded);
    }

    public static void reportError(RewardAd.Callback callback, String slot, int code) {
        report("reward_error", slot + " code:" + code);
    }

    public static void reportClose(RewardAd.Callback callback) {
        report("reward_close", "close");
    }

    /**
     * For example reportError(cb, "s1", 3) logs "ad_request" with the map {"reward_error": "s1
     * code:3"}, while reportClose always sends {"reward_close": "close"}.
     */
    private static void report(String event, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(event, value);
        Analytics.logEvent("ad_request", map);
    }
}
