/*
 * Runs the app's splash screen: on a first launch it shows an agreement dialog, and only accepting
 * it initializes the third-party SDKs and starts loading. startApp asks the presenter for
 * app-start settings and ad configuration, and the presenter reports back through the SplashView
 * callbacks. onAdConfigResult either shows a splash ad with a five-second skip countdown or calls
 * jumpToNext straight away. The resumed flag is shared by jumpWhenReady, onPause and onResume so
 * that a jump asked for while the activity is in the background is held until it returns to the
 * foreground.
 */
package com.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.databinding.MainActivityStartBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.igexin.sdk.PushManager;
import com.mier.common.app.App;
import com.mier.common.net.bean.Result;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.smtt.sdk.QbSdk;
import com.ui.camera.dialog.AgreeDialog;
import com.ui.main.bean.AdConfigBean;
import com.ui.main.bean.AppStart;
import com.ui.main.dialog.ClosePermissionDialog;
import com.ui.main.dialog.FirstPermissionDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.ad.AdConfigHelper;
import app.ad.AdSdkInitializer;
import app.ad.SplashAdLoader;
import app.common.config.constant.Constants;
import app.base.common.util.ChannelHelper;
import app.base.common.util.DebugLog;
import app.frame.lib.util.user.UserSession;
import app.config.constants.IntentKeys;
import app.main.splash.contract.view.SplashView;
import app.main.splash.presenter.SplashPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    public static final int REQUEST_CODE = 100;

    /**
     * Set in createContentView, so it is only valid after the base class has built the content
     * view.
     */
    private MainActivityStartBinding binding;
    /**
     * Holds whichever countdown was started last, and is disposed on jump, on startApp and on
     * destroy.
     */
    private Disposable timerDisposable;

    private boolean appStarted;
    /**
     * Has two meanings: true while in the foreground, and also set by jumpWhenReady while paused
     * to mark a jump that is waiting for onResume.
     */
    private boolean resumed = false;

    private FirstPermissionDialog firstPermissionDialog;
    private AgreeDialog agreeDialog = AgreeDialog.newInstance();
    /**
     * True only when the agreement was accepted during this activity instance, and it makes the
     * first splash ad wait 1.5 s.
     */
    private boolean agreed;

    /**
     * The second-splash ad entry from the ad config, and jumpToNext routes to the second splash
     * screen when it is set and shown.
     */
    private AdConfigBean.AdListBean splashAd;
    private AdSlot adSlot;


    /**
     * When the activity is in the foreground it jumps now; otherwise it sets resumed to true so
     * the next onResume sees it and does the jump.
     */
    private void jumpWhenReady() {
        if (resumed) jumpToNext();
        resumed = true;
    }

    private void initSdks() {
        // The channel is read once and reused for Umeng and push setup; in this class the method
        // is only called from the agreement callback.
        initX5();
        // 友盟初始化
        String channel = ChannelHelper.getChannel();
        initUmeng(channel);
        // 一键登录初始化
        initOneKeyLogin();
        // ADSDK
        initAdSdk();
        // GDT SDK
        initGdtAdSdk();
        // 个推
        initPush(channel);
    }

    /**
     * Runs at most once per activity instance: the agree callback and the direct path from
     * initView can both reach here, and the appStarted flag keeps the two
     * network loads from being fired twice.
     */
    private void startApp() {
        // A second call is ignored, so the presenter never loads the app-start settings and ad
        // config twice.
        if (appStarted) return;
        appStarted = true;
        // Cancels any countdown still running before the loads begin.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        presenter.loadAppStart();
        presenter.loadAdConfig();
    }

    private static void initGdtAdSdk() {
        // Initializes without starting, then starts with a listener whose callbacks do nothing.
        GDTAdSdk.initWithoutStart(App.getContext(), "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    private void initOneKeyLogin() {
        // The extra getMaEnable(false) call is made only on the market_oppo channel, and always
        // before init.
        if ("market_oppo".equals(ChannelHelper.getChannel())) {
            OneKeyLoginManager.getInstance().getMaEnable(false);
        }
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // Only logs the init status code and message; startup goes on whatever the result.
                LogUtils.e("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    private void initAdSdk() {
        AdSdkInitializer.init(getApplicationContext(), null);
    }

    private void initX5() {
        // The TBS settings map has to be applied before initX5Environment, so these two calls must
        // stay in this order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // Logs whether the X5 view init finished successfully.
                DebugLog.log("X5 初始化->" + arg0);
            }
        };
        QbSdk.initX5Environment(App.getContext(), callback);
    }

    private boolean isVivoMarket() {
        // True only when the channel string is exactly market_vivo.
        return "market_vivo".equals(ChannelHelper.getChannel());
    }

    /**
     * 倒计时
     */
    private void startProgressTimer() {
        binding.skipLayout.setVisibility(View.VISIBLE);
        // intervalRange(1, 100, 0, 50 ms) emits 1 at once and then one value every 50 ms, so 100
        // arrives after 99 × 50 = 4950 ms and the bar fills in about five seconds.
        timerDisposable = Observable.intervalRange(1, 100, 0, 50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        binding.skipProgress.setProgress(aLong.intValue());
                        // Full progress leads to jumpWhenReady rather than a direct jump, so a
                        // countdown that ends while the user is away waits for onResume.
                        if (binding.skipProgress.getProgress() >= 100) {
                            jumpWhenReady();
                        }
                    }
                });
    }


    private void startJumpTimer() {
        // Same five-second schedule as the progress timer, but it shows no bar and jumps at 100
        // without checking the foreground state.
        timerDisposable = Observable.intervalRange(1, 100, 0, 50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong >= 100) {
                            jumpToNext();
                        }
                    }
                });
    }

    private void initUmeng(String channel) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.setProcessEvent(true);
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The file-provider authority comes from the package name, so a package p gives
        // p.fileprovider.
        PlatformConfig.setWXFileProvider(getApplicationContext().getPackageName() + ".fileprovider");
    }


    @Override
    protected void initView() {
        // The flag defaults to true, so a fresh install shows the agreement; later launches skip
        // it and start loading at once.
        if (SPUtils.getInstance().getBoolean("isFirstShowAgreement", true)) {
            agreeDialog.show(getSupportFragmentManager());
        } else {
            startApp();
        }

        // Permission state is captured now and handed to the permission dialog as bundle
        // arguments, so later changes are not reflected in it.
        boolean phoneGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        boolean storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Bundle bundle = new Bundle();
        bundle.putBoolean(IntentKeys.KEY_PHONE_GRANTED, phoneGranted);
        bundle.putBoolean(IntentKeys.KEY_STORAGE_GRANTED, storageGranted);
        firstPermissionDialog = FirstPermissionDialog.newInstance(bundle);

        agreeDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                // Persisting false first makes later launches and onResume treat the agreement as
                // done.
                SPUtils.getInstance().put("isFirstShowAgreement", false);
                agreed = true;
                initSdks();
                startApp();
            }
        });

        firstPermissionDialog.setOnPermissionListener(new FirstPermissionDialog.OnPermissionListener() {
            @Override
            public void onAccepted() {
                // The dialog is dismissed before loading begins; startApp's guard stops a repeat
                // if loading already started.
                firstPermissionDialog.dismiss();
                startApp();
            }

            @Override
            public void onRejected() {
                // Rejecting offers a second dialog: exit quits the app, and return shows the
                // permission dialog again.
                ClosePermissionDialog dialog = ClosePermissionDialog.newInstance();
                dialog.show(getSupportFragmentManager());
                dialog.setOnCloseListener(new ClosePermissionDialog.OnCloseListener() {
                    @Override
                    public void onExit() {
                        AppUtils.exitApp();
                    }

                    @Override
                    public void onReturn() {
                        firstPermissionDialog.show(getSupportFragmentManager());
                    }
                });
            }
        });
    }

    /**
     * Left empty, so the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
    }

    /**
     * Chooses one of three targets and then finishes the splash in every case; the timer is
     * disposed first so a countdown cannot call back into it.
     */
    public void jumpToNext() {
        if (timerDisposable != null) timerDisposable.dispose();
        boolean isExtra = false;
        if (getIntent() != null) {
            isExtra = getIntent().getBooleanExtra(IntentKeys.KEY_EXTRA_FLAG, false);
        }
        // A shown second-splash ad routes to that screen with its id, type and the extra flag.
        if (splashAd != null && splashAd.isShow()) {
            binding.adContainer.removeAllViews();
            ARouter.getInstance().build("/main/SecondSplashActivity")
                    .withString("ad_id", splashAd.getId())
                    .withInt("ad_type", splashAd.getType())
                    .withBoolean(IntentKeys.KEY_EXTRA_FLAG, isExtra)
                    .navigation();
            finish();
        } else if (isExtra) {
            binding.adContainer.removeAllViews();
            finish();
        } else {
            binding.adContainer.removeAllViews();
            // The default path opens the camera screen in a new task.
            ARouter.getInstance().build("/camera/CameraActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            finish();
        }
    }

    @Override
    protected View createContentView() {
        binding = MainActivityStartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void createPresenter() {
        presenter = new SplashPresenter();
    }

    @Override
    protected void initListener() {

        binding.skipProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext();
            }
        });

        binding.vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no login token the user is sent to one-key auth with openVip set; otherwise
                // the VIP page opens directly, and the splash finishes either way.
                if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                    ARouter.getInstance().build("/user/OneKeyAuthActivity").withBoolean("openVip", true).navigation();
                } else {
                    ARouter.getInstance().build("/user/OpenVipActivity").navigation();
                }
                finish();
            }
        });

        // An empty click listener consumes touches so they do not reach the views underneath.
        binding.touchBlocker.setOnClickListener(view -> {

        });
    }

    private void initPush(String channel) {
        PushManager.getInstance().initialize(getApplicationContext());
    }


    @Override
    public void onAdConfigResult(Result<AdConfigBean> result) {
        // The raw result is saved before the null check, so a null result is passed on too; a null
        // or unsuccessful result then returns without navigating from here.
        AdConfigHelper.saveConfig(result);
        if (result == null) return;
        if (result.isSuccess()) {
            AdConfigBean adConfigBean = result.getData();
            if (adConfigBean == null) return;
            SPUtils.getInstance().put("showAdTime", adConfigBean.getShow_ad_time());
            List<AdConfigBean.AdListBean> list = adConfigBean.getAdList();
            AdConfigBean.AdListBean adListBean = null;
            if (CollectionUtils.isNotEmpty(list)) {
                // Splash and home entries have their id and show flag persisted, while the
                // second-splash entry is only kept in splashAd for jumpToNext; if one position
                // appears more than once, the later entry wins.
                for (AdConfigBean.AdListBean bean : list) {
                    if (AdConfigHelper.SPLASH_POSITION.equals(bean.getPosition())) {
                        adListBean = bean;
                        SPUtils.getInstance().put(AdConfigHelper.SPLASH_POSITION, bean.getId());
                        SPUtils.getInstance().put(AdConfigHelper.SPLASH_SHOW_KEY, bean.isShow());
                    } else if (AdConfigHelper.HOME_POSITION.equals(bean.getPosition())) {
                        SPUtils.getInstance().put(AdConfigHelper.HOME_POSITION, bean.getId());
                        SPUtils.getInstance().put(AdConfigHelper.HOME_SHOW_KEY, bean.isShow());
                    } else if (AdConfigHelper.SECOND_SPLASH_POSITION.equals(bean.getPosition())) {
                        splashAd = bean;
                    }
                }
            }
            // VIP users skip ads at once. Otherwise an ad is shown only when the splash entry
            // exists in this response and its show flag is true, and every other case jumps
            // straight away.
            if (UserSession.getInstance().isVip()) {
                jumpToNext();
            } else if (SPUtils.getInstance().getBoolean(AdConfigHelper.SPLASH_SHOW_KEY) && adListBean != null) {
                if (agreed) {
                    // 刚同意协议时延迟展示开屏广告
                    AdConfigBean.AdListBean adBean = adListBean;
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the ad if the user has left during the 1.5 s delay, for
                            // example through the VIP button.
                            if (isFinishing()) return;
                            showSplashAd(adBean);
                        }
                    }, 1500);
                } else {
                    showSplashAd(adListBean);
                }
            } else {
                jumpToNext();
            }
        }
    }

    private void showSplashAd(AdConfigBean.AdListBean adBean) {
        // Loading starts the countdown, failure jumps at once, and dismissal goes through
        // jumpWhenReady so a user who clicked the ad and left is not navigated away in the
        // background.
        new SplashAdLoader().show(adBean.getType(), this, adBean.getId(), binding.adContainer, 0, new SplashAdLoader.Listener() {
            @Override
            public void onAdLoaded() {
                startProgressTimer();
            }

            @Override
            public void onAdFailed() {
                jumpToNext();
            }

            @Override
            public void onADDismissed() {
                jumpWhenReady();
            }
        });
    }

    @Override
    public void onAppStartResult(Result<AppStart> result) {
        // Only persists settings and never navigates; navigation is left to the ad-config and
        // failure callbacks.
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            AppStart appStart = result.getData();
            if (appStart == null) return;
            SPUtils.getInstance().put("bbsUrl", appStart.getBbs_across_url());
            SPUtils.getInstance().put("home_ad_url", appStart.getHome_ad_url());
            SPUtils.getInstance().put("private_agreement_url", appStart.getPrivate_agreement_url());
            SPUtils.getInstance().put("user_agreement_url", appStart.getUser_agreement_url());
            SPUtils.getInstance().put("agreement_url", appStart.getAgreement_url());
            SPUtils.getInstance().put("user_homepage_url", appStart.getUser_homepage_url());
            SPUtils.getInstance().put("follow_wechat_url", appStart.getFollow_wechat_url());
            SPUtils.getInstance().put("about_us_url", appStart.getAbout_us_url());
            SPUtils.getInstance().put("kf_url", appStart.getKefu_url());
            SPUtils.getInstance().put("contact_url", appStart.getContact_url());
            SPUtils.getInstance().put("is_show_hot", appStart.getIs_show_hot());

            AdConfigHelper.saveDuanjuAdId(appStart.getDuanjuAdId());

            // The counts are boxed values, so the null checks keep a missing field from throwing
            // on intValue().
            if (appStart.getDuanjuAdMF() != null) {
                SPUtils.getInstance().put(Constants.SpKeys.FREE_EPISODE_COUNT, appStart.getDuanjuAdMF().intValue());
            }
            if (appStart.getDuanjuAdJG() != null) {
                SPUtils.getInstance().put(Constants.SpKeys.UNLOCK_EPISODE_COUNT, appStart.getDuanjuAdJG().intValue());
            }
        }
    }

    @Override
    public void onLoadFailed() {
        jumpToNext();
    }

    @Override
    protected void applyBaseFlag(boolean enabled) {
        // Ignores the argument and always passes false to the base class.
        super.applyBaseFlag(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not call back into the binding after destroy.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resumed flag is true here only when jumpWhenReady ran while paused; the agreement
        // check stops a jump while the agreement dialog is still pending.
        if (resumed && !SPUtils.getInstance().getBoolean("isFirstShowAgreement", true)) {
            jumpToNext();
        }
        resumed = true;
    }

}
