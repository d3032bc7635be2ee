package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the splash-ad loader over the ad SDKs (Pangle, GDT), which are not rebuilt here:
 * every load reports no fill through {@link Listener#onAdFailed()}, so the app's flow goes on.
 */
public class SplashAdLoader {

    public interface Listener {
        void onAdLoaded();

        void onAdFailed();

        void onADDismissed();
    }

    public void show(int type, Activity activity, String id, ViewGroup container, int timeout, Listener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdFailed);
    }
}
