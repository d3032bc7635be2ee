package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

/**
 * Stand-in for the short-drama SDK's widget factory (not served): each widget is a plain page
 * naming what was asked for; opening a drama's detail records it in the watch history.
 */
public class IDJXWidgetFactory {

    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        DJXDrama drama = new DJXDrama();
        drama.id = params.id;
        drama.index = params.index;
        drama.title = "短剧 " + params.id;
        DJXSdk.watched(drama);
        return new IDJXWidget(drama.title + " 第" + drama.index + "集", params.config, drama);
    }

    public IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return new IDJXWidget("短剧推荐流 频道 " + params.channelType, params.config, null);
    }

    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return new IDJXWidget("短剧剧场", params.config, null);
    }
}
