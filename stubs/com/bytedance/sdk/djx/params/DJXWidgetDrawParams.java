/*
 * Keeps the channel and detail settings; hideClose and hideChannelName ignore their arguments.
 */
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Stand-in for the short-drama SDK's feed request (not served): the channel and the detail settings.
 */
public class DJXWidgetDrawParams {
    public int channelType;
    public DJXDramaDetailConfig config;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams drawChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    public DJXWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) {
        this.config = config;
        return this;
    }
}
