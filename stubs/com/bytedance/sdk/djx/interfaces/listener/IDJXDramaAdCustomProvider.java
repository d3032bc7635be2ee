package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;

/**
 * Stand-in for the short-drama SDK's ad provider (not served): the app hands it the banner view
 * for a drama's detail page.
 */
public interface IDJXDramaAdCustomProvider {

    View getDetailAdBannerView();
}
