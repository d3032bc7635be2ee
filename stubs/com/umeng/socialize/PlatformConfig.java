package com.umeng.socialize;

import android.util.Log;

/**
 * Stand-in for Umeng share's platform settings (not served): keeps nothing, logs a line.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
        Log.d("PlatformConfig", "weixin " + appId);
    }

    public static void setWXFileProvider(String authority) {
        Log.d("PlatformConfig", "file provider " + authority);
    }
}
