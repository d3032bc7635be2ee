/*
 * Tests the recommend screens against the stubbed drama and ad SDKs. RecommendActivity's pager
 * holds four fragment pages, found here by the tag ending in their position. Page 0 carries the
 * drama config whose unlock listener and banner provider are tested, and page 3 is the watch
 * history. DJActivity, opened with id and index extras, puts a detail fragment in fl_container;
 * its text shows the stored free and unlock counts. Preferences are cleared before each test
 * because SPUtils keeps them across tests.
 */
package com.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.micai.nightvision.R;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ui.recommend.activity.DJActivity;
import com.ui.recommend.activity.RecommendActivity;
import com.ui.recommend.fragment.DJHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.common.config.constant.Constants;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Before
    public void noStoredSettings() {
        // SPUtils keeps its preferences object from one test to the next
        SPUtils.getInstance().clear();
    }

    @Test
    public void fourTabsOpenOnTheSecondStyledAsSelected() {
        RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        idle();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is followed by "/", so four tabs give four slashes.
            titles.append(tabs.getTabAt(i).getText()).append('/');
        }
        assertEquals("短剧/推荐/剧场/历史/", titles.toString());
        // Position 1 is the second tab, "推荐".
        assertEquals(1, tabs.getSelectedTabPosition());
        // The selected tab's span is white, 0xffffffff, and an unselected one grey, 0xff999999.
        assertEquals(0xffffffff, color(tabs.getTabAt(1)));
        assertEquals(0xff999999, color(tabs.getTabAt(0)));
    }

    @Test
    public void aDramaOpensWithTheStoredCountsAndNoIdOpensNothing() {
        SPUtils.getInstance().put(Constants.SpKeys.FREE_EPISODE_COUNT, 2);
        SPUtils.getInstance().put(Constants.SpKeys.UNLOCK_EPISODE_COUNT, 4);
        // Id 7 and index 3 give "短剧 7 第3集", and the stored 2 and 4 fill the free and unlocked
        // lines.
        String text = ((TextView) label(detail(openDrama(7, 3)))).getText().toString();
        assertEquals("短剧 7 第3集\n免费 2 集\n已解锁 4 集", text);

        // Without an id extra the container stays empty.
        DJActivity none = Robolectric.buildActivity(DJActivity.class).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    public void historyListsTheDramasWatchedNewestFirstAndATapOpensOne() {
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class).setup();
        idle();
        RecyclerView list = fragment(controller.get(), 3).getView().findViewById(R.id.rvRecyclerView);
        BaseQuickAdapter<DJXDrama, ?> adapter = (BaseQuickAdapter<DJXDrama, ?>) list.getAdapter();
        // Nothing has been watched yet.
        assertTrue(adapter.getData().isEmpty());

        // Drama 5 is opened twice, so it appears once and comes first, being the latest opened;
        // drama 6 follows.
        openDrama(5, 1);
        openDrama(6, 4);
        openDrama(5, 2);
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(3); // the tab shows
        idle();
        List<DJXDrama> shown = adapter.getData();
        assertEquals(2, shown.size());
        assertEquals(5, shown.get(0).id);
        assertEquals(6, shown.get(1).id);

        // Row 1 is drama 6, and the tap reopens it at index 4, the episode it was opened at.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DJActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getLongExtra("id", -1));
        assertEquals(4, started.getIntExtra("index", -1));
    }

    @Test
    public void unlockGivesTheStoredEpisodesAndBannersAreQueuedForTheDetails() {
        // Makes ad loads return ads; the finally turns this back off so other tests see no fill.
        TTAdNative.setFill(true);
        try {
            RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class).setup().get();
            idle();
            DJXDramaDetailConfig config = ((IDJXWidget.PlainFragment) fragment(page, 0)).config;
            // nothing stored: 3 free episodes, 2 unlocked by each ad
            assertEquals(3, config.freeCount);
            DJXDrama drama = new DJXDrama();
            drama.id = 42;
            DJXDramaUnlockInfo[] unlocked = new DJXDramaUnlockInfo[1];
            // The callback keeps the unlock info so the test can check what the listener granted.
            config.listener.unlockFlowStart(drama, info -> unlocked[0] = info, null);
            assertEquals(42, unlocked[0].dramaId);
            // No stored unlock count, so the default 2 is granted, by ad.
            assertEquals(2, unlocked[0].episodes);
            assertSame(DJXDramaUnlockMethod.METHOD_AD, unlocked[0].method);

            // the preloaded banner goes to the first detail and a new one is loaded behind it;
            // a request while the queue is empty gets none
            View first = config.provider.getDetailAdBannerView();
            // The preloaded banner is handed out once; a second request before the looper runs
            // gets null.
            assertNotNull(first);
            assertNull(config.provider.getDetailAdBannerView());
            // Running the looper lets the replacement banner load.
            idle();
            View second = config.provider.getDetailAdBannerView();
            assertNotNull(second);
            assertNotSame(first, second);

            // a drama's detail waits for its banner and shows it once
            Fragment detail = detail(openDrama(8, 1));
            DJXDramaDetailConfig detailConfig = ((IDJXWidget.PlainFragment) detail).config;
            // The detail holds the banner, the drama line and the 下一集 view. Its own provider then
            // returns null, because the banner it took is already shown.
            assertEquals(3, ((ViewGroup) detail.getView()).getChildCount()); // banner, drama, 下一集
            assertNull(detailConfig.provider.getDetailAdBannerView());
        } finally {
            TTAdNative.setFill(false);
        }
    }

    private static DJActivity openDrama(long id, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJActivity.class)
                .putExtra(DJActivity.EXTRA_ID, id).putExtra(DJActivity.EXTRA_INDEX, index);
        // Builds and sets up the activity, then runs the looper so the detail fragment is in
        // place.
        DJActivity drama = Robolectric.buildActivity(DJActivity.class, intent).setup().get();
        idle();
        return drama;
    }

    private static Fragment detail(DJActivity drama) {
        return drama.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The drama's line, above 下一集. */
    private static View label(Fragment fragment) {
        ViewGroup page = (ViewGroup) fragment.getView();
        // 下一集 is the last child, so the drama's line is the one before it.
        return page.getChildAt(page.getChildCount() - 2);
    }

    private static Fragment fragment(RecommendActivity page, int position) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The leading ":" stops position 1 from matching a tag ending in ":11".
            if (f.getTag() != null && f.getTag().endsWith(":" + position)) {
                return f;
            }
        }
        // Failing here names the missing position rather than failing later on a null fragment.
        throw new AssertionError("no page " + position);
    }

    private static int color(TabLayout.Tab tab) {
        Spanned text = (Spanned) tab.getText();
        // Reads the first ForegroundColorSpan over the whole title; a title with no span would
        // throw here.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
