package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent's GDT ad SDK (not served): no ads here, so a start reports failure.
 */
public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        Log.d("GDTAdSdk", "init " + appId);
    }

    public static void start(OnStartListener listener) {
        listener.onStartFailed(new IllegalStateException("GDT ad SDK not available"));
    }
}
