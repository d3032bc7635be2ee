/*
 * Hosts an ad in a bare FrameLayout. initData reads the ad id, the ad type and the extra flag, and
 * initView passes them with the container to SplashAdLoader. initView therefore needs initData to
 * have run first. A failed load or the ad's dismissal both lead to jumpToNext, which clears the
 * container, opens the camera route in a new task unless the flag was set, and finishes.
 */
package com.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.BaseActivity;

import app.ad.SplashAdLoader;
import app.config.constants.IntentKeys;

/**
 * Second splash: shows the ad named by the "ad_id"/"ad_type" extras, then moves on as the splash
 * does: closes when opened with {@link IntentKeys#KEY_EXTRA_FLAG}, else opens the camera.
 */
public class SecondSplashActivity extends BaseActivity {
    private FrameLayout adContainer;
    private String adId;
    private int adType;
    private boolean isExtra;

    @Override
    protected View createContentView() {
        adContainer = new FrameLayout(this);
        return adContainer;
    }

    @Override
    protected void initData(Bundle extras) {
        // Without extras, adId stays null, adType 0 and isExtra false, so the loader gets those
        // defaults and the screen later goes on to the camera.
        if (extras != null) {
            adId = extras.getString("ad_id");
            adType = extras.getInt("ad_type");
            isExtra = extras.getBoolean(IntentKeys.KEY_EXTRA_FLAG, false);
        }
    }

    @Override
    protected void initView() {
        new SplashAdLoader().show(adType, this, adId, adContainer, 0, new SplashAdLoader.Listener() {
            // A successful load alone does not move on; only failure or dismissal leaves this
            // screen.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                jumpToNext();
            }

            @Override
            public void onADDismissed() {
                jumpToNext();
            }
        });
    }

    private void jumpToNext() {
        // The ad's views are removed before the activity finishes or routes away.
        adContainer.removeAllViews();
        if (!isExtra) {
            ARouter.getInstance().build("/camera/CameraActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this);
        }
        finish();
    }
}
