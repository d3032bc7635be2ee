/*
 * A non-cancellable dialog with two buttons. Each click dismisses the dialog, then calls the
 * matching method of the listener set through setOnCloseListener. With no listener set, a click
 * only dismisses.
 */
package com.ui.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

/**
 * Shown after the permissions were rejected: exit the app, or return to the permission dialog.
 */
public class ClosePermissionDialog extends BaseDialog {
    /**
     * Set by the caller after newInstance; it is checked for null at each click rather than
     * required.
     */
    private OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onExit();

        void onReturn();
    }

    public static ClosePermissionDialog newInstance() {
        return new ClosePermissionDialog();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches do nothing, so the two buttons are the only way out.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_close_permission, container, false);
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            // The dismissal is requested before the callback, so whatever the listener opens next
            // does not sit under this dialog's own close.
            dismiss();
            if (onCloseListener != null) onCloseListener.onExit();
        });
        view.findViewById(R.id.btn_return).setOnClickListener(v -> {
            dismiss();
            if (onCloseListener != null) onCloseListener.onReturn();
        });
        return view;
    }
}
