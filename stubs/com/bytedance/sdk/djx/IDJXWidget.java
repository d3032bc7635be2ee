package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Stand-in for a short-drama SDK widget (not served): its fragment is a plain page showing which
 * drama or list was asked for. A drama's page shows the detail banner the app provides, the free
 * episode count, and, when the episode asked for is past the free ones, runs the app's unlock flow
 * and shows the episodes it unlocked.
 */
public class IDJXWidget {
    private final PlainFragment fragment = new PlainFragment();

    public IDJXWidget(String text, DJXDramaDetailConfig config, DJXDrama drama) {
        fragment.text = text;
        fragment.config = config;
        fragment.drama = drama;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class PlainFragment extends Fragment {
        public String text;
        public DJXDramaDetailConfig config;
        public DJXDrama drama;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView label = new TextView(inflater.getContext());
            label.setPadding(32, 32, 32, 32);
            label.setText(text);
            if (drama != null && config != null) {
                View banner = config.provider == null ? null : config.provider.getDetailAdBannerView();
                if (banner != null) {
                    page.addView(banner);
                }
                label.append("\n免费 " + config.freeCount + " 集");
                if (drama.index > config.freeCount) {
                    config.listener.unlockFlowStart(drama, info -> label.append("\n已解锁 " + info.episodes + " 集"), null);
                    config.listener.unlockFlowEnd(drama, null, null);
                }
            }
            page.addView(label);
            return page;
        }
    }
}
