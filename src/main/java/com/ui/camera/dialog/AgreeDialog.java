package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

/**
 * The user agreement and privacy policy, shown on first launch: agreeing tells the listener;
 * not agreeing closes the app.
 */
public class AgreeDialog extends BaseDialog {
    private OnAgreeListener onAgreeListener;

    public interface OnAgreeListener {
        void onAgree();
    }

    public static AgreeDialog newInstance() {
        return new AgreeDialog();
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_agree, container, false);
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            if (onAgreeListener != null) onAgreeListener.onAgree();
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
