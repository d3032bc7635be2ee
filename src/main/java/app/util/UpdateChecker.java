package app.util;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * The app-update check. The server offers no newer version, so the installed one is the latest:
 * a check asked for by the user says so, the automatic one at start only logs it.
 */
public final class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * No request is made. byUser true shows a toast, false only logs.
     */
    public void update(boolean byUser) {
        String message = "已是最新版本 " + AppUtils.getAppVersionName();
        if (byUser) {
            ToastUtils.showShort(message);
        } else {
            LogUtils.d("UpdateChecker", message);
        }
    }
}
