package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

import app.module.camera.listener.DialogListener;

/**
 * Tells a new user the gold registering brought ("registerGold") and offers a video for more
 * ("registerGoldVideo"); the listener hears the tap.
 */
public class RegisterSuccessDialog extends BaseDialog {
    private DialogListener listener;

    public static RegisterSuccessDialog newInstance(Bundle bundle) {
        RegisterSuccessDialog dialog = new RegisterSuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_register_success_dialog, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvRegisterGold)).setText("注册成功，获得 " + args.getInt("registerGold") + " 金币");
        TextView video = view.findViewById(R.id.btn_register_video);
        video.setText("看视频再领 " + args.getInt("registerGoldVideo") + " 金币");
        video.setOnClickListener(v -> listener.onAction(v.getId()));
        return view;
    }
}
