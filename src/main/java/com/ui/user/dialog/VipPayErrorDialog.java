/*
 * Shows the failed-payment offer from a bundle the caller builds. The equity list stored under
 * "item" fills a three-column grid. Cancel only dismisses; retry dismisses and then calls the
 * listener if one is set.
 */
package com.ui.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.micai.nightvision.databinding.UserVipPayErrorDialogBinding;
import com.base.BaseDialog;
import com.ui.user.adapter.VipEquityListAdapter;
import com.ui.user.bean.Vip;

import java.util.List;

/**
 * Payment failed: shows the VIP rights (argument "item", a list of {@link Vip.EquityListBean})
 * and offers to retry or cancel.
 */
public class VipPayErrorDialog extends BaseDialog {
    private OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * The bundle becomes the arguments as given, so the caller must put the equity list under
     * "item". requireArguments in onCreateView throws if no bundle was set.
     */
    public static VipPayErrorDialog newInstance(Bundle bundle) {
        VipPayErrorDialog dialog = new VipPayErrorDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UserVipPayErrorDialogBinding binding = UserVipPayErrorDialogBinding.inflate(inflater, container, false);
        VipEquityListAdapter adapter = new VipEquityListAdapter();
        binding.rvEquity.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvEquity.setAdapter(adapter);
        // Unchecked cast: whatever Serializable sits under "item" is taken as a list of equity
        // beans. A missing key yields null, which is passed to the adapter as it is.
        adapter.setNewData((List<Vip.EquityListBean>) requireArguments().getSerializable("item"));
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnYes.setOnClickListener(v -> {
            // The dialog is closed before the listener runs. Without a listener the button only
            // closes it.
            dismiss();
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
        return binding.getRoot();
    }
}
