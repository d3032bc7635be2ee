package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for Tencent's X5 web core loader (the served com.tencent.tbs:tbssdk fetches the core
 * from Tencent's servers, and this machine reaches none): the core never loads, so the system
 * WebView is used, which init reports with onViewInitFinished(false).
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(HashMap<String, Object> settings) {
        Log.d("QbSdk", "settings " + settings);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
