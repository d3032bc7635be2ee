package com.ui.testing;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.mier.common.app.App;

/**
 * The app under test. Robolectric makes a new Application for every test while ARouter keeps the
 * first one it was given: ARouter is let go first, so App hands it this test's Application.
 * SPUtils likewise keeps the first test's settings: they are cleared, as on a fresh install.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            ARouter.openDebug();
            // This throws InitException until ARouter has been initialised once, so only the run's
            // first test reaches the catch.
            ARouter.getInstance().destroy();
        } catch (InitException notYetStarted) {
            // the first test of the run
        }
        super.onCreate();
        SPUtils.getInstance().clear();
    }
}
