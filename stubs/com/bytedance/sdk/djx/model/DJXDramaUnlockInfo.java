package com.bytedance.sdk.djx.model;

/**
 * Stand-in for the short-drama SDK's unlock answer (not served): which drama, how many episodes,
 * by which method. The other arguments are kept as given.
 */
public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int episodes;
    public final DJXDramaUnlockMethod method;
    public final boolean customAd;
    public final Object extra;
    public final boolean escape;

    public DJXDramaUnlockInfo(long dramaId, int episodes, DJXDramaUnlockMethod method, boolean customAd,
                              Object extra, boolean escape) {
        this.dramaId = dramaId;
        this.episodes = episodes;
        this.method = method;
        this.customAd = customAd;
        this.extra = extra;
        this.escape = escape;
    }
}
