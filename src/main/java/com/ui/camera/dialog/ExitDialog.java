package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

import app.module.camera.listener.DialogListener;

/**
 * Asks whether to leave the app: the listener hears btn_exit_app_confirm or btn_exit_app_cancel.
 */
public class ExitDialog extends BaseDialog {
    private DialogListener listener;

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_exit_dialog, container, false);
        View.OnClickListener click = v -> listener.onAction(v.getId());
        view.findViewById(R.id.btn_exit_app_confirm).setOnClickListener(click);
        view.findViewById(R.id.btn_exit_app_cancel).setOnClickListener(click);
        return view;
    }
}
