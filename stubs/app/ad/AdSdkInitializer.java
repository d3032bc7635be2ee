package app.ad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the start of the ad SDKs (Pangle and its drama/content SDKs), which are not rebuilt
 * here: nothing to start; a callback, if given, hears that no SDK started.
 */
public class AdSdkInitializer {

    public interface Callback {
        void onInitDone(boolean success);
    }

    public static void init(Context context, Callback callback) {
        Log.d("AdSdkInitializer", "ad SDKs not available");
        if (callback != null) {
            callback.onInitDone(false);
        }
    }
}
