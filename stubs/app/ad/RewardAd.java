package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-video ad over the ad SDKs (Pangle, GDT), which are not rebuilt here:
 * a load reports no fill ({@link Callback#onLoad} false, then {@link Callback#onError}), so the
 * app's flow goes on. Only a test's own call to {@link #setFillForTests(boolean)} makes loads fill:
 * then the video counts as watched (onLoad true, onReward with the slot's extra, onAdClose).
 */
public class RewardAd {
    public static final int NO_FILL = 20001;
    private static boolean fill;
    private final Activity activity;
    private Callback callback = new Callback() {
    };

    public interface Callback {
        default void onReward(String slot, String rewardType) {
        }

        default void onAdClose() {
        }

        default void onError(String slot, int code) {
        }

        default void onLoad(String slot, boolean loaded) {
        }

        default void onCached(String slot) {
        }
    }

    public RewardAd(Activity activity) {
        this.activity = activity;
    }

    /** Tests only: whether later loads fill. */
    public static void setFillForTests(boolean fills) {
        fill = fills;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(String slot, String extra) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) return;
            if (fill) {
                callback.onLoad(slot, true);
                callback.onReward(slot, extra);
                callback.onAdClose();
            } else {
                callback.onLoad(slot, false);
                callback.onError(slot, NO_FILL);
            }
        });
    }
}
