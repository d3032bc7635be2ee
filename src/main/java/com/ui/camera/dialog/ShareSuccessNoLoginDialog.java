package com.ui.camera.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

/**
 * Shown on return from a successful share: the share gold ("shareGold" argument) a logged-in user would get.
 */
public class ShareSuccessNoLoginDialog extends BaseDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int shareGold = getArguments() == null ? 0 : getArguments().getInt("shareGold");
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.share_success_no_login, shareGold))
                .setPositiveButton(R.string.share_success_ok, null)
                .create();
    }
}
