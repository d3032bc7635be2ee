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
 * drama or list was asked for. A drama list (feed, theatre) shows the SDK's dramas, and a tap on one
 * opens it in the page at its first episode, kept in the history. A drama's page shows the detail
 * banner the app provides, the free episode count, and, when the episode asked for is past the free
 * ones, runs the app's unlock flow and shows the episodes it unlocked; 下一集 shows the next episode
 * the same way, kept in the history.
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

    public void destroy() {
    }

    public static class PlainFragment extends Fragment {
        public String text;
        public DJXDramaDetailConfig config;
        public DJXDrama drama;
        private LinearLayout page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            show();
            return page;
        }

        private void show() {
            page.removeAllViews();
            if (drama != null && config != null) {
                View banner = config.provider == null ? null : config.provider.getDetailAdBannerView();
                if (banner != null) {
                    page.addView(banner);
                }
                TextView label = line(drama.title + " 第" + drama.index + "集\n免费 " + config.freeCount + " 集");
                if (drama.index > config.freeCount) {
                    config.listener.unlockFlowStart(drama, info -> label.append("\n已解锁 " + info.episodes + " 集"), null);
                    config.listener.unlockFlowEnd(drama, null, null);
                }
                line("下一集").setOnClickListener(v -> open(DJXSdk.drama(drama.id, drama.index + 1)));
            } else {
                line(text);
                for (int i = 0; config != null && i < DJXSdk.CONTENT.length; i++) {
                    DJXDrama offered = DJXSdk.drama(DJXSdk.CONTENT[i], 1);
                    line(offered.title).setOnClickListener(v -> open(offered));
                }
            }
        }

        /** Shows the drama at its episode and records it in the history. */
        private void open(DJXDrama episode) {
            drama = episode;
            DJXSdk.watched(drama);
            show();
        }

        private TextView line(String text) {
            TextView line = new TextView(page.getContext());
            line.setPadding(32, 32, 32, 32);
            line.setText(text);
            page.addView(line);
            return line;
        }
    }
}
