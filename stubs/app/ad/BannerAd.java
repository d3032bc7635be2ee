package app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the bottom banner ad over the ad SDKs (Pangle, GDT), which are not rebuilt here:
 * every load reports no fill, so the container is hidden and the listener hears onHide.
 */
public class BannerAd {
    private Listener listener;
    private ViewGroup container;

    public interface Listener {
        void onHide();

        void show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(Activity activity, String key, ViewGroup container) {
        this.container = container;
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
