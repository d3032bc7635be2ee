package app.ad;

/**
 * Settings keys of the ad config that {@link AdConfigHelper#saveConfig} stores and the camera reads.
 */
public final class AdConfig {
    /** boolean: reward ads are offered (the config's reward position is shown). */
    public static final String SHOW_ADS = "show_ads";
    /** The reward-video slot; the settings value under it is the slot's ad id. */
    public static final String REWARD_KEY = "reward_ad_id";

    /**
     * Holds only static keys and a no-op method, so it is never instantiated.
     */
    private AdConfig() {
    }

    /** Lets go of the ad SDKs' loaded ads: the SDKs are stand-ins here (stubs/) and hold none. */
    public static void release() {
    }
}
