package com.bytedance.sdk.dp;

import android.view.View;

/** Stand-in for the content SDK's feed request (not served): the channel asked for. */
public class DPWidgetDrawParams {
    int channelType;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams drawChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }
}
