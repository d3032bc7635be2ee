/*
 * A non-cancellable dialog built from the bundle given to newInstance. For each grant flag that is
 * true, it appends the granted label to that permission's text. Accept calls onAccepted but leaves
 * the dialog open, so the listener decides when to close it. Reject dismisses the dialog and then
 * calls onRejected.
 */
package com.ui.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

import app.config.constants.IntentKeys;

/**
 * Tells what the phone and storage permissions are for, marking those already granted
 * (arguments {@link IntentKeys#KEY_PHONE_GRANTED}, {@link IntentKeys#KEY_STORAGE_GRANTED}).
 */
public class FirstPermissionDialog extends BaseDialog {
    private OnPermissionListener onPermissionListener;

    public interface OnPermissionListener {
        void onAccepted();

        void onRejected();
    }

    /**
     * A null bundle leaves the dialog without arguments, and then requireArguments in onCreateView
     * throws IllegalStateException.
     */
    public static FirstPermissionDialog newInstance(Bundle bundle) {
        FirstPermissionDialog dialog = new FirstPermissionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_first_permission, container, false);
        Bundle args = requireArguments();
        // A missing key reads as false, so that permission's text is left without the label.
        if (args.getBoolean(IntentKeys.KEY_PHONE_GRANTED)) {
            ((TextView) view.findViewById(R.id.tv_phone)).append(getString(R.string.permission_granted));
        }
        if (args.getBoolean(IntentKeys.KEY_STORAGE_GRANTED)) {
            ((TextView) view.findViewById(R.id.tv_storage)).append(getString(R.string.permission_granted));
        }
        // Unlike reject, accept does not dismiss here; the dialog stays up until the listener
        // closes it.
        view.findViewById(R.id.btn_accept).setOnClickListener(v -> {
            if (onPermissionListener != null) onPermissionListener.onAccepted();
        });
        view.findViewById(R.id.btn_reject).setOnClickListener(v -> {
            dismiss();
            if (onPermissionListener != null) onPermissionListener.onRejected();
        });
        return view;
    }
}
