/*
 * Posts "app/start" and "ad/config" with no parameters and hands each answer to the splash view,
 * but only while a view is attached.
 */
package app.main.splash.presenter;

import android.util.Log;

import com.base.BasePresenter;
import com.mier.common.net.Api;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.AdConfigBean;
import com.ui.main.bean.AppStart;

import app.main.splash.contract.view.SplashView;

/**
 * Loads the start-up settings and the ad config from the server.
 */
public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * A failed start-up request is only logged as a warning, and the view hears nothing about it.
     */
    public void loadAppStart() {
        Api.<AppStart>post("app/start", null, AppStart.class).subscribe(result -> {
            if (getView() != null) getView().onAppStartResult(result);
        }, e -> Log.w("SplashPresenter", "app/start failed", e));
    }

    public void loadAdConfig() {
        Api.<AdConfigBean>post("ad/config", null, AdConfigBean.class).subscribe(result -> {
            if (getView() != null) getView().onAdConfigResult(result);
        }, e -> {
            if (getView() != null) getView().onLoadFailed();
        });
    }
}
