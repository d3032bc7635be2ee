package app.main.splash.contract.view;

import com.mier.common.net.bean.Result;
import com.ui.main.bean.AdConfigBean;
import com.ui.main.bean.AppStart;

/**
 * The splash screen as its presenter sees it.
 */
public interface SplashView {
    /**
     * Gets failed answers too; only thrown errors go to onLoadFailed.
     */
    void onAdConfigResult(Result<AdConfigBean> result);

    void onAppStartResult(Result<AppStart> result);

    /** The ad config could not be loaded: the screen moves on without it. */
    void onLoadFailed();
}
