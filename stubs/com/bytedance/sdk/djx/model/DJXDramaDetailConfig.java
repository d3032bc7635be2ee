/*
 * Keeps the free count, unlock listener and banner provider; ignores the mode and top offset.
 */
package com.bytedance.sdk.djx.model;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/**
 * Stand-in for the short-drama SDK's detail settings (not served): free episodes, unlock listener,
 * banner provider.
 */
public class DJXDramaDetailConfig {
    public int freeCount;
    public IDJXDramaUnlockListener listener;
    public IDJXDramaAdCustomProvider provider;

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeCount, IDJXDramaUnlockListener listener) {
        DJXDramaDetailConfig config = new DJXDramaDetailConfig();
        config.freeCount = freeCount;
        config.listener = listener;
        return config;
    }

    public DJXDramaDetailConfig setTopOffset(int topOffset) {
        return this;
    }

    public DJXDramaDetailConfig adCustomProvider(IDJXDramaAdCustomProvider provider) {
        this.provider = provider;
        return this;
    }
}
