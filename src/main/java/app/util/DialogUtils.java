/*
 * Builds alert dialogs on an activity, mostly the top one from ActivityUtils, and keeps the newest
 * in a static field for dismissDialog.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.app.micai.nightvision.R;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's plain dialogs, shown on the front activity. The last one shown is the current one,
 * which {@link #dismissDialog()} closes.
 */
public final class DialogUtils {
    /**
     * Only the newest dialog is held: showing another replaces this reference without closing the
     * earlier dialog.
     */
    private static AlertDialog current;

    private DialogUtils() {
    }

    public static void showConfirmDialog(String message, OnClickListener ok, OnClickListener cancel) {
        show(ActivityUtils.getTopActivity(), null, message, "确定", ok, "取消", cancel);
    }

    public static void showMessage(String message) {
        show(ActivityUtils.getTopActivity(), null, message, null, null, null, null);
    }

    public static void showRetryDialog(String message, OnClickListener retry, OnClickListener cancel) {
        show(ActivityUtils.getTopActivity(), null, message, "重试", retry, "取消", cancel);
    }

    public static void showRetryDialog(OnClickListener retry, OnClickListener cancel) {
        showRetryDialog("相机权限未开启，请重试", retry, cancel);
    }

    public static void showSettingsDialog(OnClickListener settings, OnClickListener cancel) {
        show(ActivityUtils.getTopActivity(), null, "权限已被拒绝，请在设置中开启", "去设置", settings, "取消", cancel);
    }

    /**
     * A positive gold gives a title such as "+5 金币", while 0 or less leaves the dialog untitled;
     * there is only an OK button, with no listener.
     */
    public static void showGoldDialog(Activity activity, int gold, String message) {
        show(activity, gold > 0 ? "+" + gold + " 金币" : null, message, "确定", null, null, null);
    }

    /**
     * Clearing the field even when the dialog is no longer showing keeps a closed dialog from
     * being held.
     */
    public static void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }

    private static void show(Activity activity, String title, String message, String positive, OnClickListener ok,
                             String negative, OnClickListener cancel) {
        // The top activity may be null or finishing; then nothing is shown and the current dialog
        // stays as it was.
        if (activity == null || activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        // A null label leaves that button out, as showMessage does for both.
        if (positive != null) builder.setPositiveButton(positive, ok);
        if (negative != null) builder.setNegativeButton(negative, cancel);
        current = builder.show();
        // the dialog belongs to the activity, and its buttons carry names a tap can be given by
        current.setOwnerActivity(activity);
        current.getButton(DialogInterface.BUTTON_POSITIVE).setId(R.id.btn_dialog_ok);
        current.getButton(DialogInterface.BUTTON_NEGATIVE).setId(R.id.btn_dialog_cancel);
    }
}
