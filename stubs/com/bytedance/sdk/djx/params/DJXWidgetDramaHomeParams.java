package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Stand-in for the short-drama SDK's theatre request (not served): the detail settings.
 */
public class DJXWidgetDramaHomeParams {
    public DJXDramaDetailConfig config;

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig config) {
        DJXWidgetDramaHomeParams params = new DJXWidgetDramaHomeParams();
        params.config = config;
        return params;
    }

    public DJXWidgetDramaHomeParams showBackBtn(boolean show) {
        return this;
    }
}
