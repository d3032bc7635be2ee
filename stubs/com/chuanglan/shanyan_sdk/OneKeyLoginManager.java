package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * Stand-in for the Shanyan one-key login SDK (not served): sign-in is available on this device, so
 * init reports success (the token comes from core.user.login.auth.OneKeyLoginHelper).
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getMaEnable(boolean enable) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(0, "one-key login available");
    }
}
