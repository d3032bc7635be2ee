package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;

/** Stand-in for a content SDK widget (not served): a plain page showing which list was asked for. */
public class IDPWidget {
    private final IDJXWidget page;

    IDPWidget(String text) {
        page = new IDJXWidget(text, null, null);
    }

    public Fragment getFragment() {
        return page.getFragment();
    }

    public void destroy() {
    }
}
