/*
 * Application subclass that keeps itself in a static field for getContext and starts utilcode,
 * ARouter and LiveEventBus in onCreate, before any activity is created.
 */
package com.mier.common.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * The application: starts the libraries every screen uses (utilcode, ARouter, LiveEventBus).
 */
public class App extends Application {
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library calls, so getContext returns null only to code that runs
        // before Application.onCreate.
        instance = this;
        Utils.init(this);
        ARouter.init(this);
        // Passing false limits LiveEventBus delivery to observers whose lifecycle is active.
        LiveEventBus.config().lifecycleObserverAlwaysActive(false).autoClear(true);
    }
}
