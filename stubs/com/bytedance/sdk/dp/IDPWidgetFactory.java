package com.bytedance.sdk.dp;

/** Stand-in for the content SDK's widget factory (not served). */
public class IDPWidgetFactory {

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new IDPWidget("内容推荐流 频道 " + params.channelType);
    }
}
