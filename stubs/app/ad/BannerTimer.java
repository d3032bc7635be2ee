package app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the timed banner ad over the ad SDKs (Pangle, GDT), which are not rebuilt here:
 * every load reports no fill, so the container stays hidden and there is nothing to pause or stop.
 */
public class BannerTimer {

    public void start(String key, Activity activity, ViewGroup container, boolean first) {
        container.setVisibility(View.GONE);
    }

    public void setPaused(boolean paused) {
    }

    public void stop() {
    }
}
