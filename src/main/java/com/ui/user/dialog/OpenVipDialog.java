/*
 * Offers a gated feature through either VIP or a video. newInstance packs the settings key and the
 * ad position's feature text into the arguments, and onCreateView shows that text and wires the
 * two buttons. Both buttons dismiss the dialog first. The video button then hands the key back
 * through the callback, and the VIP button opens the VIP page through ARouter.
 */
package com.ui.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.R;
import com.base.BaseDialog;

import app.data.AppData;

/**
 * The VIP-or-ad offer for a gated feature: open VIP, or watch a video, which hands the gate's
 * settings key to {@link Callback#onConfirm(String)}.
 */
public class OpenVipDialog extends BaseDialog {
    /**
     * Set only through setCallback and not kept in the arguments. The watch-video click calls it
     * without a null check, so it must be set before the dialog can be tapped.
     */
    private Callback callback;

    public interface Callback {
        void onConfirm(String key);
    }

    public static OpenVipDialog newInstance(String key, AppData.AdPosition position) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("feature", position.feature);
        OpenVipDialog dialog = new OpenVipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public OpenVipDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_open_vip_dialog, container, false);
        ((TextView) view.findViewById(R.id.tvVipFeature)).setText(requireArguments().getString("feature"));
        view.findViewById(R.id.btn_watch_video).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(requireArguments().getString("key"));
        });
        view.findViewById(R.id.btn_open_vip).setOnClickListener(v -> {
            dismiss();
            ARouter.getInstance().build("/user/OpenVipActivity").navigation(requireActivity());
        });
        return view;
    }
}
