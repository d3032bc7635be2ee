/*
 * Opens one drama's detail player for the id and episode index passed in the launching intent,
 * waiting first for an express banner ad so it can be placed inside the player. initData reads the
 * extras, shows loading and starts the banner load. Every outcome of that load ends in
 * onBannerReady or onBannerFailed: no code id, a load error, an empty result, a render failure or
 * a render success. Both hide loading and call showDetailFragment, which builds the detail widget
 * at most once, guarded by detailShown, and attaches the banner only if bannerView was set before
 * it ran. onDestroy releases the banner ad.
 */
package com.ui.recommend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.micai.nightvision.R;
import com.app.micai.nightvision.databinding.ActivityDjBinding;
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
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.AdCodeConfig;
import app.common.config.constant.Constants;

import java.util.List;
import java.util.Map;

public class DJActivity extends BaseActivity {

    private ActivityDjBinding binding;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_INDEX = "index";
    private long dramaId;
    private int dramaIndex;
    /**
     * Kept so onDestroy can destroy it; only the first ad of a load is stored here.
     */
    private TTNativeExpressAd bannerAd;
    /**
     * Set only in onRenderSuccess, just before onBannerReady, so it is non-null when the detail
     * fragment is built after a successful render and null on every failure path.
     */
    private View bannerView;
    /**
     * Set before the fragment is created, so a second banner callback or a null fragment never
     * leads to another attempt.
     */
    private boolean detailShown;


    /**
     * Returns null if the SDK has not started, has no factory, or cannot create the widget;
     * showDetailFragment then leaves the container empty.
     */
    private Fragment createDramaDetailFragment() {
        if (!DJXSdk.isStartSuccess()) {
            return null;
        }
        IDJXWidgetFactory factory = DJXSdk.factory();
        if (factory == null) {
            return null;
        }
        // Both values are read from preferences each time the fragment is built; with nothing
        // stored, 3 is passed as the free episode count and 2 as the unlock count.
        int freeEpisodeCount = SPUtils.getInstance().getInt(Constants.SpKeys.FREE_EPISODE_COUNT,3);
        int unlockEpisodeCount = SPUtils.getInstance().getInt(Constants.SpKeys.UNLOCK_EPISODE_COUNT,2);
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON,
                        freeEpisodeCount,
                        new IDJXDramaUnlockListener() {
                            @Override
                            public void unlockFlowStart(@NonNull DJXDrama drama, @NonNull UnlockCallback callback,
                                                        @Nullable Map<String, ?> local) {
                                // Confirms the unlock straight away with the ad method, granting
                                // unlockEpisodeCount episodes per flow. No custom ad is shown first.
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
                        });
        config.setTopOffset(15);

        // The provider is attached only when a banner has already rendered; without it the detail
        // view gets no custom banner.
        if (bannerView != null) {
            config.adCustomProvider(new IDJXDramaAdCustomProvider() {
                @Override
                public View getDetailAdBannerView() {
                    if (bannerView == null) {
                        return null;
                    }
                    // A View can have only one parent, and adding an attached view to another
                    // layout throws, so an already placed banner is withheld and null returned
                    // instead.
                    if (bannerView.getParent() != null) {
                        return null;
                    }
                    return bannerView;
                }
            });
        }

        // dramaIndex comes from the intent and is 1 when the extra is absent.
        DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(dramaId, dramaIndex, config);
        params.from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
        IDJXWidget widget = factory.createDramaDetail(params);
        if (widget == null) {
            return null;
        }
        return widget.getFragment();
    }

    /**
     * Every failure branch here calls onBannerFailed, so the detail still opens without a banner.
     */
    private void loadBannerAd() {
        String codeId = AdCodeConfig.getBannerCodeId();
        if (TextUtils.isEmpty(codeId)) {
            onBannerFailed();
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Asks for a banner as wide as the app screen with a 6.4 to 1 ratio; on a 1080 px wide
        // screen at density 3 that is 360 by about 56 dp.
        AdSlot bannerAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(ScreenUtils.getAppScreenWidth()),
                        SizeUtils.px2dp(ScreenUtils.getAppScreenWidth() / 6.4f))
                .build();

        mTTAdNative.loadBannerExpressAd(bannerAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onBannerFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    onBannerFailed();
                    return;
                }
                // setAdCount(1) asks for a single ad, so only the first entry is used.
                bannerAd = ads.get(0);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onBannerFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        bannerView = view;
                        onBannerReady();
                    }
                });
                // Dislike handling is bound before rendering; choosing any reason hides the banner
                // view while the ad object stays in bannerAd for onDestroy.
                bindDislikeCallback(bannerAd);
                bannerAd.render();
            }
        });
    }

    private void bindDislikeCallback(TTNativeExpressAd ad) {
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Skips everything once the activity is finishing, since these callbacks arrive asynchronously
     * and no fragment should be committed into a closing activity.
     */
    private void onBannerReady() {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        showDetailFragment();
    }

    /**
     * Same steps as onBannerReady; the detail opens whether or not a banner is available.
     */
    private void onBannerFailed() {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        showDetailFragment();
    }

    private void showDetailFragment() {
        if (detailShown) {
            return;
        }
        detailShown = true;

        Fragment fragment = createDramaDetailFragment();
        if (fragment == null) {
            return;
        }
        // The widget's fragment replaces whatever is in fl_container; commit schedules the
        // transaction rather than running it immediately.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }

    @Override
    protected void initData() {
        // -1 marks a missing id; the method then returns before loading is shown or any ad or
        // detail is requested, so no detail fragment appears.
        dramaId = getIntent().getLongExtra(EXTRA_ID, -1L);
        dramaIndex = getIntent().getIntExtra(EXTRA_INDEX, 1);
        if (dramaId == -1L) {
            return;
        }
        showLoading(false);
        loadBannerAd();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View createContentView() {
        binding = ActivityDjBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad stored in loadBannerAd; bannerAd stays null if the load failed or never
        // started.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
