package app.common.config.constant;

/**
 * Constants shared by the screens.
 */
public final class Constants {
    /**
     * Only a holder for nested key classes; never instantiated.
     */
    private Constants() {
    }

    /** Settings keys: what splash stores from the start-up settings, the drama screens read. */
    public static final class SpKeys {
        /** Episodes of a drama that play free (start-up setting duanjuAdMF). */
        public static final String FREE_EPISODE_COUNT = "duanju_ad_mf";
        /** Episodes unlocked by one reward ad (start-up setting duanjuAdJG). */
        public static final String UNLOCK_EPISODE_COUNT = "duanju_ad_jg";

        private SpKeys() {
        }
    }
}
