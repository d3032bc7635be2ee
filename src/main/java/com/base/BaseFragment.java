package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of every fragment: {@link #getContentView()} gives the view, {@link #initData(Bundle)}
 * receives getArguments(), then {@link #initListener()}; {@link #onVisible()} and
 * {@link #onInvisible()} follow onResume and onPause, and onVisible also a pager's showing of the
 * resumed page.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists. getArguments() is null when no arguments were set.
        initData(getArguments());
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires only when already resumed; a page shown before resuming gets onVisible from
        // onResume instead. A false hint calls nothing, so onInvisible follows only onPause.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    public void refresh() {
    }

    protected abstract View getContentView();

    protected void initData(Bundle arguments) {
    }

    protected void initListener() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
