package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's ad loader (the SDK is not served): a banner load reports no
 * fill through {@link NativeExpressAdListener#onError(int, String)}, so the app's flow goes on,
 * unless a test has called {@link #setFill(boolean)}; then it hands over one banner that renders
 * a plain view.
 */
public class TTAdNative {
    private static boolean fill;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Only tests call this. */
    public static void setFill(boolean fill) {
        TTAdNative.fill = fill;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                List<TTNativeExpressAd> ads = Collections.singletonList(new TTNativeExpressAd(context, slot));
                listener.onNativeExpressAdLoad(ads);
            } else {
                listener.onError(20001, "no fill");
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
