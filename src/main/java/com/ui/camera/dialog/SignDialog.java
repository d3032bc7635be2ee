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
 * The daily sign-in offer: btn_sign_senior (watch a video for the "gold" argument) or btn_sign,
 * reported to the listener.
 */
public class SignDialog extends BaseDialog {
    private DialogListener listener;

    public static SignDialog newInstance(Bundle bundle) {
        SignDialog dialog = new SignDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_sign_dialog, container, false);
        TextView senior = view.findViewById(R.id.btn_sign_senior);
        senior.setText("看视频签到，领 " + requireArguments().getInt("gold") + " 金币");
        View.OnClickListener click = v -> listener.onAction(v.getId());
        senior.setOnClickListener(click);
        view.findViewById(R.id.btn_sign).setOnClickListener(click);
        return view;
    }
}
