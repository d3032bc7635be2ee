/*
 * Shows the payment-success notice. newInstance uses the caller's bundle as the arguments,
 * onCreateView puts the "vipTime" string after a fixed label, and the OK button only dismisses.
 */
package com.ui.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.micai.nightvision.databinding.UserVipPaySuccessDialogBinding;
import com.base.BaseDialog;

/**
 * Payment succeeded: names the plan bought (argument "vipTime").
 */
public class VipPaySuccessDialog extends BaseDialog {

    public static VipPaySuccessDialog newInstance(Bundle bundle) {
        VipPaySuccessDialog dialog = new VipPaySuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UserVipPaySuccessDialogBinding binding = UserVipPaySuccessDialogBinding.inflate(inflater, container, false);
        // A missing "vipTime" key gives null, which string concatenation prints as the text null
        // after the label.
        binding.tvVipTime.setText("开通成功：" + requireArguments().getString("vipTime"));
        binding.btnOk.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
