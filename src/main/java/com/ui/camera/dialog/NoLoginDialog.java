package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.R;
import com.base.BaseDialog;

/**
 * Invites a user who is not signed in to sign in for the gold of the "gold" argument.
 */
public class NoLoginDialog extends BaseDialog {

    public static NoLoginDialog newInstance(Bundle bundle) {
        NoLoginDialog dialog = new NoLoginDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_no_login_dialog, container, false);
        ((TextView) view.findViewById(R.id.tvNoLoginGold)).setText("登录即送 " + requireArguments().getInt("gold") + " 金币");
        view.findViewById(R.id.btn_no_login_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_no_login_login).setOnClickListener(v -> {
            dismiss();
            ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation(requireActivity());
        });
        return view;
    }
}
