/*
 * Carries the drama id, episode and settings; from ignores its argument.
 */
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Stand-in for the short-drama SDK's detail request (not served): drama id, episode, settings.
 */
public class DJXWidgetDramaDetailParams {
    public long id;
    public int index;
    public DJXDramaDetailConfig config;

    public static DJXWidgetDramaDetailParams obtain(long id, int index, DJXDramaDetailConfig config) {
        DJXWidgetDramaDetailParams params = new DJXWidgetDramaDetailParams();
        params.id = id;
        params.index = index;
        params.config = config;
        return params;
    }

    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom from) {
        return this;
    }

    public enum DJXDramaEnterFrom {
        DEFAULT
    }
}
