package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

/**
 * Stand-in for the short-drama SDK's widget factory (not served): each widget is a plain page
 * naming what was asked for; the feed and the theatre list the SDK's dramas; opening a drama
 * records it in the watch history.
 */
public class IDJXWidgetFactory {

    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        DJXDrama drama = DJXSdk.drama(params.id, params.index);
        DJXSdk.watched(drama);
        return new IDJXWidget(null, params.config, drama);
    }

    public IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return new IDJXWidget("短剧推荐流 频道 " + params.channelType, params.config, null);
    }

    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return new IDJXWidget("短剧剧场", params.config, null);
    }
}
