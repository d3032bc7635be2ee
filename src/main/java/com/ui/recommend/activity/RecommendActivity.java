/*
 * Hosts four pages in a ViewPager with matching tabs: a DJX draw feed, a DP draw feed, a DJX drama
 * home and a DJHistoryFragment, built in that order by setupTabs from initData. The two DJX
 * widgets get their detail config from createDetailConfig, and every such config draws banners
 * from one shared queue. preloadBannerAd loads one express banner and appends its view after a
 * successful render, while the provider takes views from the front and starts another load
 * whenever the queue empties. Created widgets and all loaded ads are kept in fields so onDestroy
 * can destroy them. Tab text is styled white and bold when selected, grey otherwise, and the pager
 * opens on the second page.
 */
package com.ui.recommend.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.micai.nightvision.databinding.ActivityRecommendBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.tabs.TabLayout;
import com.ui.recommend.fragment.DJHistoryFragment;

import app.ad.AdCodeConfig;
import app.common.config.constant.Constants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivity {

    private ActivityRecommendBinding binding;
    /**
     * The single DP draw widget, kept apart from djxWidgets because it comes from a different SDK.
     */
    private IDPWidget drawWidget;
    /**
     * Collects every DJX widget created so onDestroy can destroy each of them.
     */
    private List<IDJXWidget> djxWidgets = new ArrayList<>();

    /**
     * getPageTitle indexes this array by page position, so it must hold one title per entry in
     * fragments, in the same order.
     */
    private String[] tabTitles = {"短剧", "推荐", "剧场", "历史"};
    /**
     * Holds four entries after setupTabs, since widgets that fail to build are replaced by empty
     * fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds a new config on each call, re-reading the preference values, which default to 3 free
     * episodes and 2 per unlock.
     */
    private DJXDramaDetailConfig createDetailConfig() {
        int freeEpisodeCount = SPUtils.getInstance().getInt(Constants.SpKeys.FREE_EPISODE_COUNT,3);
        int unlockEpisodeCount = SPUtils.getInstance().getInt(Constants.SpKeys.UNLOCK_EPISODE_COUNT,2);
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON,
                        freeEpisodeCount,
                        new IDJXDramaUnlockListener() {
                            @Override
                            public void unlockFlowStart(@NonNull DJXDrama drama, @NonNull UnlockCallback callback,
                                                        @Nullable Map<String, ?> local) {
                                // Confirms every unlock at once with the ad method and
                                // unlockEpisodeCount episodes; showCustomAd and unlockFlowEnd
                                // below do nothing.
                                callback.onConfirm(new DJXDramaUnlockInfo(
                                        drama.id,
                                        unlockEpisodeCount,
                                        DJXDramaUnlockMethod.METHOD_AD,
                                        false,
                                        null,
                                        false
                                ));
                            }

                            @Override
                            public void showCustomAd(@NonNull DJXDrama drama, @NonNull CustomAdCallback callback) {
                            }

                            @Override
                            public void unlockFlowEnd(@NonNull DJXDrama drama,
                                                      @Nullable UnlockErrorStatus status,
                                                      @Nullable Map<String, ?> local) {
                            }
                        }
        );

        // Hands out a preloaded banner and starts loading another once the queue is empty.
        config.adCustomProvider(new IDJXDramaAdCustomProvider() {
            @Override
            public View getDetailAdBannerView() {
                // With an empty queue this detail view gets no banner; a load starts so that a
                // later request can be served once that ad renders.
                if (bannerViews.size() < 1) {
                    preloadBannerAd();
                    return null;
                }
                // Consumes the front view; taking the last one starts a refill, so with one queued
                // view this call returns it and the next call may find the new one ready.
                View bannerView = bannerViews.remove(0);
                if (bannerViews.size() < 1) {
                    preloadBannerAd();
                }
                if (bannerView == null) {
                    return null;
                }
                // A view that already has a parent cannot be added elsewhere, so it is dropped
                // here rather than returned; it has already left the queue.
                if (bannerView.getParent() != null) {
                    return null;
                }
                return bannerView;
            }
        });
        return config;
    }

    /**
     * Only a null factory or widget yields null; setupTabs then puts an empty Fragment on this
     * page.
     */
    private Fragment createDrawFragment() {
        final DJXDramaDetailConfig config = createDetailConfig();
        DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain();
        params.drawChannelType(1);
        params.hideClose(true, null);
        params.hideChannelName(true);
        params.detailConfig(config);
        IDJXWidgetFactory factory = DJXSdk.factory();
        if (factory == null) {
            return null;
        }
        IDJXWidget widget = factory.createDraw(params);
        if (widget == null) {
            return null;
        }
        djxWidgets.add(widget);
        return widget.getFragment();
    }

    /**
     * The widget is kept so onDestroy can release it, as are the other widgets.
     */
    private Fragment createDpDrawFragment() {
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain();

        params.drawChannelType(1);
        params.hideFollow(true);
        params.hideChannelName(true);
        params.hideClose(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        IDPWidgetFactory factory = DPSdk.factory();
        if (factory == null) {
            return null;
        }
        drawWidget = factory.createDraw(params);
        if (drawWidget == null) {
            return null;
        }
        return drawWidget.getFragment();
    }

    private Fragment createDramaHomeFragment() {
        DJXDramaDetailConfig config = createDetailConfig();
        IDJXWidgetFactory factory = DJXSdk.factory();
        if (factory == null) {
            return null;
        }
        // The back button is turned off for this home page, which sits inside a tab.
        IDJXWidget widget = factory.createDramaHome(DJXWidgetDramaHomeParams.obtain(config).showBackBtn(false));
        if (widget == null) {
            return null;
        }
        djxWidgets.add(widget);
        return widget.getFragment();
    }

    private void setupTabs() {
        Fragment drawFragment = createDrawFragment();
        Fragment dpDrawFragment = createDpDrawFragment();
        Fragment dramaHomeFragment = createDramaHomeFragment();
        DJHistoryFragment historyFragment = new DJHistoryFragment();
        // Null results become empty fragments so the page count stays at four and positions keep
        // lining up with tabTitles.
        if (drawFragment == null) {
            drawFragment = new Fragment();
        }
        if (dpDrawFragment == null) {
            dpDrawFragment = new Fragment();
        }
        if (dramaHomeFragment == null) {
            dramaHomeFragment = new Fragment();
        }
        fragments.add(drawFragment);
        fragments.add(dpDrawFragment);
        fragments.add(dramaHomeFragment);
        fragments.add(historyFragment);

        for (int i = 0; i < fragments.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }

        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };

        binding.viewPager.setAdapter(mAdapter);
        // A limit of 4 covers all three pages besides the current one, so none of the feed
        // fragments are torn down when swiping between tabs.
        binding.viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which gives each
        // tab the text the style methods read.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyUnselectedTabStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Styles the initial state with page 0 selected; the setCurrentItem(1) that follows fires
        // the listener, which greys tab 0 and highlights tab 1.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tabAt = binding.tabLayout.getTabAt(i);
            if (i == 0){
                applySelectedTabStyle(tabAt);
            }else {
                applyUnselectedTabStyle(tabAt);
            }
        }
        // Opens on the DP draw page at index 1.
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Rendered banner views not yet handed out, taken from the front by the detail provider.
     */
    private LinkedList<View> bannerViews = new LinkedList<>();
    /**
     * Every ad that loaded, including ones whose render failed or whose view was handed out, so
     * onDestroy can destroy all of them.
     */
    private List<TTNativeExpressAd> bannerAds = new ArrayList<>();

    /**
     * Loads one banner of full screen width and one 6.4th of that in height; nothing is queued if
     * the code id is empty, the load errors or rendering fails, and the provider returns null
     * until a later load succeeds.
     */
    private void preloadBannerAd() {
        String codeId = AdCodeConfig.getBannerCodeId();
        if (TextUtils.isEmpty(codeId)) {
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot bannerAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)

                .setExpressViewAcceptedSize(SizeUtils.px2dp(ScreenUtils.getAppScreenWidth()),
                        SizeUtils.px2dp(ScreenUtils.getAppScreenWidth() / 6.4f))
                .build();

        mTTAdNative.loadBannerExpressAd(bannerAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                TTNativeExpressAd bannerAd = ads.get(0);
                // Recorded before rendering, so the ad is released in onDestroy even if its render
                // fails.
                bannerAds.add(bannerAd);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Only successful renders reach the queue, and each load adds at most one
                        // view.
                        bannerViews.add(view);
                    }
                });
                bannerAd.render();
            }
        });
    }

    @Override
    protected void initData() {
        setupTabs();
        // Runs after the tabs exist, so a banner request arriving before this first banner renders
        // finds the queue empty and starts another load.
        preloadBannerAd();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View createContentView() {
        binding = ActivityRecommendBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the DP widget, then each DJX widget and each loaded ad.
        if (drawWidget != null) {
            drawWidget.destroy();
        }
        for (IDJXWidget widget : djxWidgets) {
            widget.destroy();
        }
        for (TTNativeExpressAd bannerAd : bannerAds) {
            bannerAd.destroy();
        }
    }
    /**
     * 选中状态样式设置
     */
    private void applySelectedTabStyle(TabLayout.Tab tab) {
        // Rebuilds the tab text from its trimmed plain string, which drops any earlier spans, then
        // marks the whole text 16 dp, white and bold.
        if (tab == null || tab.getText() == null) return;
        String tabText = tab.getText().toString().trim();
        SpannableString spStr = new SpannableString(tabText);
        spStr.setSpan(new AbsoluteSizeSpan(16, true), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new StyleSpan(Typeface.BOLD), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(spStr);
    }

    public void applyUnselectedTabStyle(TabLayout.Tab tab) {
        // Same rebuild as applySelectedTabStyle but grey and normal weight, so only colour and
        // weight change between states while the size stays 16 dp.
        if (tab == null || tab.getText() == null) return;
        String tabText = tab.getText().toString().trim();
        SpannableString spStr = new SpannableString(tabText);
        spStr.setSpan(new AbsoluteSizeSpan(16, true), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(spStr);
    }
}
