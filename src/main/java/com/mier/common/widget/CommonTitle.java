package com.mier.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.micai.nightvision.databinding.ViewFragmentTitleBinding;

/**
 * Title bar: a back arrow and a centred title. Without a listener the back arrow closes the page.
 */
public class CommonTitle extends FrameLayout {
    private final ViewFragmentTitleBinding binding;
    private CallBackListener listener;

    public interface CallBackListener {
        void onLeftClick();

        void onRightClick();
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewFragmentTitleBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivBack.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setCommonTitleCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }
}
