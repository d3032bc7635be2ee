package app.data;

/**
 * The camera's fixed data.
 */
public class AppData {

    /**
     * Where a VIP-or-ad offer was shown (reported to the server with its name).
     */
    public enum AdPosition {
        FILTER, SKIN, EXPOSURE, DISTANCE, ZOOM, RECORD_VIDEO
    }
}
