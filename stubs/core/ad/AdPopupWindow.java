package core.ad;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the floating ad popup over the ad SDKs, which are not rebuilt here: no ad fills, so
 * nothing is shown.
 */
public class AdPopupWindow {

    public AdPopupWindow(int width, int height) {
    }

    public void show(String key, Activity activity, View anchor, int gravity, boolean outsideTouchable) {
    }

    public void release() {
    }
}
