package com.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of every dialog: {@link #show(FragmentManager)} shows it under its class name.
 */
public class BaseDialog extends DialogFragment {

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two shown instances of one class share a tag.
        show(manager, getClass().getSimpleName());
    }
}
