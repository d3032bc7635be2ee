package app.config.constants;

/**
 * Keys of the extras and arguments that screens hand each other.
 */
public final class IntentKeys {
    /**
     * Names of the extras carrying whether the phone and storage permissions were granted.
     */
    public static final String KEY_PHONE_GRANTED = "phoneGranted";
    public static final String KEY_STORAGE_GRANTED = "storageGranted";
    /** Set when the splash was opened over a running app: it closes instead of opening the camera. */
    public static final String KEY_EXTRA_FLAG = "extraFlag";

    private IntentKeys() {
    }
}
