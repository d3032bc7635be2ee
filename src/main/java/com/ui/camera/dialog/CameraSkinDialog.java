package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.micai.nightvision.R;
import com.base.BaseDialog;

import app.data.AppData;

/**
 * The scope skins to pick from; the listener hears the picked position.
 */
public class CameraSkinDialog extends BaseDialog {
    private Listener listener;

    public interface Listener {
        void onSkinSelected(int position);
    }

    public static CameraSkinDialog newInstance() {
        return new CameraSkinDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.camera_skin_dialog, container, false);
        ViewGroup grid = view.findViewById(R.id.skinGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = i;
            ImageView item = (ImageView) grid.getChildAt(i);
            item.setImageResource(AppData.skins.get(i).getSkinOriginal());
            item.setContentDescription(AppData.skins.get(i).getDec());
            item.setOnClickListener(v -> listener.onSkinSelected(position));
        }
        return view;
    }

    /** Closes the dialog when it is showing; the camera also calls it when it is not. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
