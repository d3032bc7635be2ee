package app.ad;

/**
 * The app's ad code ids (the drama pages' banner slot).
 */
public final class AdCodeConfig {
    private static final String BANNER_CODE_ID = "YOUR_BANNER_CODE_ID";

    private AdCodeConfig() {
    }

    /**
     * Always the same fixed id; nothing here reads it from settings.
     */
    public static String getBannerCodeId() {
        return BANNER_CODE_ID;
    }
}
