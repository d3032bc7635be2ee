/*
 * Loaded banner whose render() hands a yellow text view of the slot's height, with the slot's dp
 * size, to the listener set beforehand.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a loaded Pangle banner (the SDK is not served): render() draws a plain banner view
 * of the slot's size and reports it through {@link ExpressAdInteractionListener#onRenderSuccess}.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps nothing here, so no dislike callback ever fires.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        TextView banner = new TextView(context);
        banner.setText("广告 " + slot.codeId);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        float density = context.getResources().getDisplayMetrics().density;
        banner.setMinHeight((int) (slot.heightDp * density));
        if (listener != null) {
            listener.onRenderSuccess(banner, slot.widthDp, slot.heightDp);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
