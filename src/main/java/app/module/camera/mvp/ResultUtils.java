/*
 * Turns user server answers into feedback: gold dialogs, a toast on a failed user fetch, and the
 * stored VIP flag.
 */
package app.module.camera.mvp;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;

import app.frame.lib.util.user.UserSession;
import app.util.DialogUtils;

/**
 * The common handling of user answers: gold dialogs, sign-in results and the VIP state of
 * login and user data.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    /**
     * On success the dialog's title shows the gold added and the message gets the current total
     * appended; on failure it shows the server message with gold 0, which leaves the dialog
     * untitled.
     */
    public static void showGoldResult(Activity activity, Result<UserGoldBean> result, String message) {
        if (result == null || activity.isFinishing()) return;
        if (result.isSuccess() && result.getData() != null) {
            DialogUtils.showGoldDialog(activity, result.getData().getAddGold(), message + "，当前金币 " + result.getData().getUserGold());
        } else {
            DialogUtils.showGoldDialog(activity, 0, result.getMessage());
        }
    }

    /**
     * Login answers get the same handling as user data, so a successful login stores the VIP flag.
     */
    public static void onLoginResult(Activity activity, Result<User> result) {
        onUserDataResult(activity, result);
    }

    public static void onUserDataResult(Activity activity, Result<User> result) {
        if (result == null) return;
        if (result.isSuccess() && result.getData() != null) {
            UserSession.getInstance().setVip(result.getData().getVip());
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    public static void onSignResult(Activity activity, Result<Sign> result) {
        if (result == null || activity.isFinishing()) return;
        // Passing 0 gold keeps the dialog without a title; the text is a fixed success line or the
        // server's message.
        DialogUtils.showGoldDialog(activity, 0, result.isSuccess() ? "恭喜你签到成功" : result.getMessage());
    }
}
