/*
 * Runs the main camera screen: a live camera preview drawn through a GPUImage filter chain
 * (colour, recording, zoom and exposure) under a selectable scope overlay, with photo, video,
 * flash, camera-switch, zoom and exposure buttons. Paid features share one gate pattern: VIP users
 * go straight through, while for others, when ads are on and DateUtils.isWithinDays accepts the
 * date last stored under a feature key, an OpenVipDialog offers a reward ad, and the reward stores
 * today's date under that key and then performs the blocked action. The camera is built by
 * initCamera once camera permission exists, opened through the inner CameraHolder, released in
 * onStop and reopened in onResume, and resumeCamera stops a double reopen right after a permission
 * grant. Presenter callbacks update VIP state, finish a zoom press that was waiting for user info
 * and drive the sign-in and register dialogs, while resumeBanner handles login follow-ups shortly
 * after each resume.
 */
package com.ui.camera.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.R;
import com.app.micai.nightvision.databinding.CameraActivityBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.camera.bean.CameraSkin;
import com.ui.camera.camera.surfaceview.FlashHelper;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.camera.dialog.ExitDialog;
import com.ui.camera.dialog.NoLoginDialog;
import com.ui.camera.dialog.RegisterSuccessDialog;
import com.ui.camera.dialog.SignDialog;
import com.ui.main.bean.Sign;
import com.ui.recommend.activity.RecommendActivity;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.dialog.OpenVipDialog;

import app.ad.AdConfig;
import app.ad.AdUtils;
import app.ad.BannerAd;
import app.ad.BannerTimer;
import app.ad.RewardAd;
import app.data.AppData;
import app.frame.lib.util.DateUtils;
import app.frame.lib.util.ListUtils;
import app.frame.lib.util.image.ImageLoader;
import app.frame.lib.util.user.UserSession;
import app.module.camera.device.CameraManager;
import app.module.camera.device.file.ImageNames;
import app.module.camera.listener.DialogListener;
import app.module.camera.mvp.ResultUtils;
import app.module.camera.mvp.view.UserView;
import app.module.camera.presenter.UserPresenter;
import app.module.common.net.NetworkUtils;
import app.util.Analytics;
import app.util.DialogUtils;
import app.util.LightSensor;
import app.util.MediaPaths;
import app.util.SoundPlayer;
import app.util.TimeFormatter;
import app.util.UpdateChecker;
import app.util.ViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMovieWriter;

@Route(path = "/camera/CameraActivity")
public class CameraActivity extends BaseActivity<UserPresenter> implements UserView {

    /**
     * Guards takePhoto against overlapping saves: cleared when a capture starts and set again only
     * inside the GPUImage save callback, so a second tap in between shows a toast instead of
     * starting another save.
     */
    private boolean photoIdle = true;
    /**
     * Time of the last back press that showed the exit hint; onBackPressed lets a VIP user leave
     * only if the next press comes within 2500 ms of it.
     */
    private long lastBackPressTime;

    // region View Binding
    private CameraActivityBinding binding;
    // endregion

    // region GPUImage
    private GPUImageTransformFilter zoomFilter;
    /**
     * RGB multiplier filter that gives the night-vision look; turnNightVisionOn sets red and blue
     * to 0 and green to 1, and turnNightVisionOff sets all three back to 1.
     */
    private GPUImageRGBFilter nightVisionFilter;
    private GPUImageExposureFilter exposureFilter;
    private GPUImageFilterGroup filterGroup;
    private GPUImageView gpuImageView;
    /**
     * Recording stage of the filter chain, started by startRecording with a new file and the
     * screen size and stopped by stopRecording.
     */
    private GPUImageMovieWriter videoRecorder;
    // endregion

    // region Dialogs
    private CameraSkinDialog skinDialog = CameraSkinDialog.newInstance();
    /**
     * Shown by onBackPressed for non-VIP users; the listener set in initListener finishes all
     * activities on confirm and only dismisses on cancel.
     */
    private ExitDialog exitDialog = ExitDialog.newInstance();
    /**
     * Kept as a field so resumeBanner can check isAdded and avoid stacking a second sign dialog
     * over one that is already showing.
     */
    private SignDialog signDialog;
    // endregion

    // region Audio
    private SoundPlayer takePhotoSound;
    private SoundPlayer exposureSound;
    private SoundPlayer zoomSound;
    private SoundPlayer shootingSound;
    private SoundPlayer snipingSound;
    private SoundPlayer sound01;
    private SoundPlayer sound04;
    private SoundPlayer sound05;
    private SoundPlayer sound08;
    private SoundPlayer sound09;
    private SoundPlayer sound10;
    // endregion

    // region State
    /**
     * 皮肤索引：比如“夜视镜”、“狙击镜”、“瞄准镜”等
     */
    private int skinIndex = 0;
    /**
     * 当前是否处于夜视仪模式
     */
    private boolean nightVisionOn;
    // endregion

    // region Data
    private float zoomStep = 0.5f;
    /**
     * Position in AppData.exposureSteps, held as a float but cast to an int index by
     * applyExposure; it starts at 3, so the label shows 3*100/13 = 23.1.
     */
    private float exposureIndex = 3.0f;
    private boolean pendingCapture;
    /**
     * Set before navigating to another page and cleared 300 ms after each onResume; resumeBanner
     * restarts the timing banner only while it is still true.
     */
    private boolean returningFromPage;
    /**
     * Set by onRestart and cleared once resumeBanner has restarted the timing banner, so that
     * restart happens at most once per return from the background.
     */
    private boolean restarted;
    /**
     * Length of the recording countdown in seconds, chosen by startCountdown: 12 for non-VIP users
     * when the record-video check passes, otherwise 7200.
     */
    private int countdownSeconds = 12;
    /**
     * Cached cropped copy of skin 3's image built by loadSkinBitmap; reused until it is recycled
     * in onDestroy.
     */
    private Bitmap skinBitmap;
    private Disposable countdownTimer;
    private File videoFile;

    private EventBusLoginBean loginBean;
    private BannerTimer bannerTimer = new BannerTimer();

    /**
     * Read from preferences in initViews, defaulting to true; when false the OpenVipDialog paths
     * are skipped and the requested action runs directly.
     */
    private boolean showAds;
    /**
     * Day count passed to DateUtils.isWithinDays together with the date stored under each feature
     * key; defaults to 1.
     */
    private int showAdTime;
    private String rewardKey;
    /**
     * Exposure index where free changes stop for non-VIP users: raising is gated once the index is
     * above 3 and lowering once it is below 3, so 3→4 and 3→2 are free while 4→5 and 2→1 may open
     * the ad dialog.
     */
    private float minExposure = 3.0f;
    /**
     * Scale used by the GPUImage transform filter; applyZoom sets it to 1 while a hardware bracket
     * below the top covers zoomLevel, and to the leftover factor once the top hardware ratio is in
     * use.
     */
    private float zoomRatio = 1.0f;
    /**
     * Requested zoom in camera-ratio units, clamped by setZoomLevel to 1..50 and moved in steps of
     * zoomStep (0.5); above 1 the label shows it multiplied by 1.5.
     */
    private float zoomLevel = 1.0F;
    private BannerAd.Listener bannerCallback;
    /**
     * System brightness saved before night vision forces the window to full brightness;
     * turnNightVisionOff writes it back to the window.
     */
    private int savedBrightness;
    // endregion

    // region Lifecycle
    private boolean cameraStarted;
    /**
     * True between startRecording and stopRecording; it blocks photos while recording and makes
     * onStop stop an active recording before the camera is released.
     */
    private boolean recording;
    // endregion

    // region Camera Core
    private CameraManager cameraManager;
    /**
     * Created in initCamera and null until camera permission is available; isCameraReady tests it
     * so camera buttons fall back to the permission dialog.
     */
    private CameraHolder cameraHolder;
    /**
     * Display rotation computed in startPreviewFor for the camera just opened and passed to
     * GPUImage setUpCamera.
     */
    private int cameraOrientation;
    // endregion

    // region 用户信息；当前用户是否为会员
    private boolean userInfoLoaded;
    /**
     * Set when a zoom-up press at the hardware maximum must wait for user info; onUserInfo then
     * performs the zoom or the ad step for that press.
     */
    private boolean zoomUpPending;
    private BannerTimer timingBannerAd;
    /**
     * Coin amounts filled by onSignInfo: signGoldVideo goes into the sign dialog bundle, signGold
     * into the success dialog after signIn.
     */
    private int signGoldVideo;
    private int signGold;
    private BannerAd bottomBanner;
    // endregion

    @Override
    protected void initView() {
        // Views and preferences are set up first because initCamera reads showAds, showAdTime and
        // the bindings. With camera permission the camera is built and opened at once; without it
        // the explanation dialog appears only on the first launch, tracked by a preference flag,
        // and later launches only set up the views.
        initViews();
        if (PermissionUtils.isGranted("android.permission.CAMERA")) {
            markCameraStarted();
            initCamera();
            cameraHolder.open();
        } else {
            boolean permissionDialogShown = SPUtils.getInstance().getBoolean("get_camera_permission_only_once_dialog_showed", false);
            if (!permissionDialogShown) {
                // The flag is written before the dialog is shown, so a dismissed dialog still
                // counts as shown and is not offered again.
                SPUtils.getInstance().put("get_camera_permission_only_once_dialog_showed", true);
                DialogUtils.showConfirmDialog(getResources().getString(com.bussiness.common.R.string.permission_apply), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.showMessage(getResources().getString(com.bussiness.common.R.string.permission_apply));
                        // false means a permanent denial here only ends in a toast rather than the
                        // app-settings dialog.
                        requestCameraPermission(false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initViews();
                        ToastUtils.showLong("请检查相机权限是否正常开启");
                    }
                });

            } else {
                initViews();
            }
        }
    }

    /**
     * The first call, from either permission path, requests user info with argument 0; later calls
     * return at once, so the request is made once per activity.
     */
    private void markCameraStarted() {
        if (cameraStarted) return;
        cameraStarted = true;
        presenter.getUserInfo(0);
    }

    @Override
    protected View createContentView() {
        binding = CameraActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void applyBaseFlag(boolean isTransparent) {
        // Passes false whatever the caller asked and keeps the screen awake while this window is
        // shown.
        super.applyBaseFlag(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void onVipInfo(Result<User> r) {
        // Only a successful result carrying a user changes the VIP flag; null, failed or empty
        // results leave the session unchanged.
        if (r == null) return;
        if (r.isSuccess()) {
            User user = r.getData();
            if (user != null) {
                UserSession.getInstance().setVip(user.getVip());
            }
        }
    }

    @Override
    public void initListener() {
        // 夜视滤镜开关
        binding.llNightVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a ready camera the filter does not exist yet, so the press turns into a
                // permission prompt.
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                // VIP users toggle freely; non-VIP users can always switch the filter off, while
                // switching it on goes through the filter ad gate.
                if (UserSession.getInstance().isVip()) {
                    if (nightVisionOn) turnNightVisionOff();
                    else turnNightVisionOn();
                } else {
                    if (nightVisionOn) {
                        turnNightVisionOff();
                        return;
                    }
                    String key = "currentDayAdFilter";
                    String time = SPUtils.getInstance().getString(key);
                    // The ad dialog appears only when ads are on, the stored date passes the check
                    // and the network is up; offline the press does nothing, and after a reward
                    // showRewardAd toggles the filter.
                    if (showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                        if (!NetworkUtils.isConnected(getApplicationContext())) return;
                        OpenVipDialog.newInstance(key, AppData.AdPosition.FILTER).setCallback(new OpenVipDialog.Callback() {
                            @Override
                            public void onConfirm(String key) {
                                showRewardAd(key, null);
                            }
                        }).show(getSupportFragmentManager());
                        presenter.reportAdPosition(AppData.AdPosition.FILTER);
                    } else {
                        if (nightVisionOn) turnNightVisionOff();
                        else turnNightVisionOn();
                    }
                }
            }
        });

        // 选择夜视枪滤镜
        skinDialog.setListener(new CameraSkinDialog.Listener() {
            @Override
            public void onSkinSelected(int position) {
                // VIP users and positions 0 to 3 apply at once; higher positions use a key
                // carrying the position, e.g. currentDayAdSkin_5, so each paid skin has its own
                // stored date and its own reward.
                CameraSkin skin = AppData.skins.get(position);
                if (skin == null) return;
                if (UserSession.getInstance().isVip()) {
                    skinIndex = position;
                    applySkin(skinIndex);
                } else {
                    // 索引不超过3的皮肤免费
                    if (position > 3) {
                        Analytics.logEvent("member_shot", "会员瞄准镜弹框");
                        String key = "currentDayAdSkin_" + position;
                        String time = SPUtils.getInstance().getString(key);
                        if (showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                            if (!NetworkUtils.isConnected(getApplicationContext())) return;
                            OpenVipDialog.newInstance(key, AppData.AdPosition.SKIN).setCallback(new OpenVipDialog.Callback() {
                                @Override
                                public void onConfirm(String key) {
                                    showRewardAd(key, null);
                                }
                            }).show(getSupportFragmentManager());
                            presenter.reportAdPosition(AppData.AdPosition.SKIN);
                        } else {
                            skinIndex = position;
                            applySkin(skinIndex);
                        }
                    } else {
                        skinIndex = position;
                        applySkin(skinIndex);
                    }
                }
            }
        });
        binding.ivOpenFire.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press on the fire button plays the skin's sound, the same as the plain
                // click handled in onClick.
                playSkinSound();
                return true;
            }
        });
        // 查看已保存的照片
        binding.ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing saved media needs storage; returningFromPage is set before navigating so
                // the next resume may restart the timing banner.
                boolean granted = PermissionUtils.isGranted("STORAGE");
                if (granted) {
                    returningFromPage = true;
                    ARouter.getInstance().build("/user/PictureActivity").navigation();
                    return;
                }
                DialogUtils.showConfirmDialog(getResources().getString(com.bussiness.common.R.string.storage_permission_apply), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.permission("STORAGE")
                                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        returningFromPage = true;
                                        ARouter.getInstance().build("/user/PictureActivity").navigation();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    }
                                }).request();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        binding.ivExposureUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                if (exposureFilter == null) return;
                // Raising stops at the last step of AppData.exposureSteps; with N steps the index
                // can reach N-1.
                if (exposureIndex < AppData.exposureSteps.size() - 1) {
                    // 曝光增加
                    String key = "currentDayAdExposure";
                    String time = SPUtils.getInstance().getString(key);
                    // Non-VIP users above minExposure hit the exposure ad gate; the action string
                    // tells showRewardAd which direction to apply after the reward.
                    if (!UserSession.getInstance().isVip() && exposureIndex > minExposure && showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                        if (!NetworkUtils.isConnected(getApplicationContext())) return;
                        showExposureAd("action_exposure_up");
                        presenter.reportAdPosition(AppData.AdPosition.EXPOSURE);
                    } else {
                        exposureIndex++;
                        applyExposure();
                    }
                }
            }
        });
        binding.ivExposureDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                if (exposureFilter == null) return;
                // Index 0 is the floor; below minExposure the same gate applies with the down
                // action.
                if (exposureIndex > 0) {
                    String key = "currentDayAdExposure";
                    String time = SPUtils.getInstance().getString(key);
                    if (!UserSession.getInstance().isVip() && exposureIndex < minExposure && showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                        if (!NetworkUtils.isConnected(getApplicationContext())) return;
                        showExposureAd("action_exposure_down");
                        presenter.reportAdPosition(AppData.AdPosition.EXPOSURE);
                    } else {
                        exposureIndex--;
                        applyExposure();
                    }
                }
            }
        });
        binding.llUserCenter.setOnClickListener(view -> {
            // As with the other navigations, returningFromPage is set so resumeBanner may refresh
            // the timing banner on return.
            returningFromPage = true;
            Analytics.logEvent("person_button", "首页_个人中心");
            ARouter.getInstance().build("/user/UserCenterActivity").navigation();
        });
        binding.llOpenVip.setOnClickListener(view -> {
            returningFromPage = true;
            ARouter.getInstance().build("/user/OpenVipActivity").navigation();
        });

        exitDialog.setListener(new DialogListener() {
            @Override public void onAction(int action) {
                if (action == R.id.btn_exit_app_confirm) {
                    ActivityUtils.finishAllActivities();
                }else if(action == R.id.btn_exit_app_cancel){
                    exitDialog.dismiss();
                }
            }
        });
        // These views are dispatched through this activity's onClick below.
        binding.ivZoomUp.setOnClickListener(this);
        binding.ivZoomDown.setOnClickListener(this);
        binding.llSkin.setOnClickListener(this);

        binding.llFlash.setOnClickListener(this);
        binding.ivTakePhoto.setOnClickListener(this);
        binding.ivTakeVideo.setOnClickListener(this);
        binding.ivChange.setOnClickListener(this);
        binding.ivOpenFire.setOnClickListener(this);
        binding.llRecommend.setOnClickListener(view -> {
            // 跳转到推荐页面
            Intent mainIntent = new Intent(CameraActivity.this, RecommendActivity.class);
            startActivity(mainIntent);
        });
    }

    /**
     * showSettings decides what a permanent denial does: true offers a dialog leading to the app's
     * settings page, false only shows a toast. On grant the camera is built and opened, the
     * preview resumed and the current zoom pushed to the new camera.
     */
    private void requestCameraPermission(boolean showSettings) {
        PermissionUtils.permission("CAMERA")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The grant arrives before the onResume that follows the system permission
                        // dialog; clearing resumeCamera makes that resume skip reopening the
                        // camera opened here.
                        resumeCamera = false;
                        markCameraStarted();
                        initCamera();
                        cameraHolder.open();
                        gpuImageView.onResume();
                        setZoomLevel(zoomLevel);
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // User info is still requested on denial, so VIP state gets loaded even
                        // without a camera.
                        markCameraStarted();
                        if (CollectionUtils.isNotEmpty(permissionsDeniedForever) && showSettings) {
                            DialogUtils.showRetryDialog(getResources().getString(com.bussiness.common.R.string.permission_denied_forever_message_camera), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            ViewHelper.showToast("请检查相机权限是否正常开启");
                        }
                    }
                })
                .request();
    }

    /**
     * Shown by the camera buttons when isCameraReady fails; the retry button asks again with
     * showSettings true, so a permanent denial leads to the settings dialog.
     */
    private void showCameraPermissionDialog() {
        DialogUtils.showRetryDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCameraPermission(true);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // super.onClick runs first; the cases below check isCameraReady wherever they touch the
        // camera or the filters.
        super.onClick(v);
        switch (v.getId()) {
            // 录像按钮
            case R.id.ivTakeVideo:
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                // Recording needs storage and then the microphone; both storage paths end in
                // checkMicrophoneAndRecord, which starts or stops the recording.
                if (PermissionUtils.isGranted("STORAGE")) {
                    Analytics.logEvent("video_button", "录像按钮");
                    checkMicrophoneAndRecord();
                } else {
                    DialogUtils.showConfirmDialog(getResources().getString(com.bussiness.common.R.string.storage_permission_apply), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.permission("STORAGE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            Analytics.logEvent("video_button", "录像按钮");
                                            checkMicrophoneAndRecord();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                        }
                                    }).request();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            // 拍照
            case R.id.ivTakePhoto:
                // region 拍照按钮点击
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                if (PermissionUtils.isGranted("STORAGE")) {
                    // Photo taps are ignored while a video is recording.
                    if (!recording) {
                        takePhoto();
                        Analytics.logEvent("takephoto_button", "拍照");
                    }
                } else {
                    DialogUtils.showConfirmDialog(getResources().getString(com.bussiness.common.R.string.storage_permission_apply), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.permission("STORAGE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            if (!recording) {
                                                takePhoto();
                                                Analytics.logEvent("takephoto_button", "拍照");
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                        }
                                    }).request();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                // endregion
                break;
            // 播放瞄准镜音效
            case R.id.ivOpenFire:
                playSkinSound();
                break;
            // 镜像翻转摄像头
            case R.id.ivChange:
                // region 摄像头翻转按钮点击
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    Analytics.logEvent("reversal_button", "镜头反转");
                }
                // switchCamera releases the current device and opens the next id in turn;
                // startRecording disables this button while recording.
                cameraHolder.switchCamera();
                // endregion
                break;
            case R.id.llFlash:
                // region 闪光灯
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                Analytics.logEvent("flashlight_button", "闪光灯");
                // Flash is handled only on camera id 0, the id CameraHolder starts with; on other
                // ids the press only logs the event. The mode is read back from the camera, so the
                // icon follows the real torch state.
                if (cameraHolder.getCameraId() == 0) {
                    // 判断闪光灯是否开启
                    if ("torch".equals(FlashHelper.getInstance().getFlashMode(cameraHolder.getCamera()))) {
                        // 闪光灯已打开 -> 关闭
                        FlashHelper.getInstance().turnOffFlash(cameraHolder.getCamera());
                        binding.ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    } else {
                        // 闪光灯未打开 -> 打开
                        FlashHelper.getInstance().turnOnFlash(cameraHolder.getCamera());
                        binding.ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    }
                }
                // endregion
                break;
            // 切换瞄准镜
            case R.id.llSkin:
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                Analytics.logEvent("telescope_button", "瞄准镜");
                // Dismissed before show so an instance still attached is not shown a second time
                // on top.
                skinDialog.dismiss();
                skinDialog.show(getSupportFragmentManager());
                break;
            case R.id.tvDistance:
                Analytics.logEvent("range_button", "测距按钮");
                // Distance measuring uses the same gate as the filter: VIP users open the page
                // directly, others meet the distance key's ad check first.
                if (UserSession.getInstance().isVip()) {
                    ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                } else {
                    String key = "currentDayAdDistance";
                    String time = SPUtils.getInstance().getString(key);
                    if (showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                        if (!NetworkUtils.isConnected(getApplicationContext())) return;
                        OpenVipDialog.newInstance(key, AppData.AdPosition.DISTANCE).setCallback(new OpenVipDialog.Callback() {
                            @Override
                            public void onConfirm(String key) {
                                showRewardAd(key, null);
                            }
                        }).show(getSupportFragmentManager());
                        presenter.reportAdPosition(AppData.AdPosition.DISTANCE);
                    } else {
                        ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                    }
                }
                break;
            case R.id.ivZoomUp:
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                // The hardware maximum from getMaxZoom is the free limit: below it each press adds
                // zoomStep, at or above it the press needs VIP. With a maximum of 4, zoomLevel 3.5
                // moves to 4.0 freely and the next press at 4.0 reaches the VIP check.
                float maxZoom = getMaxZoom();
                UserSession.getInstance().isSoundOn();

                HashMap<String, Object> zoomUpMap = new HashMap<>();
                zoomUpMap.put("focus_big", "放大");
                Analytics.logEvent("focus_button", zoomUpMap);

                if (zoomLevel >= 0) {
                    if (zoomLevel >= maxZoom) {
                        // Before user info has arrived, a logged-out user goes straight to the ad
                        // path, while a logged-in one waits: zoomUpPending is set, user info is
                        // requested with argument 1, and onUserInfo completes the press.
                        if (userInfoLoaded) {
                            if (UserSession.getInstance().isVip()) {
                                setZoomLevel(zoomLevel + zoomStep);
                            } else {
                                showZoomAd();
                            }
                        } else {
                            if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                                showZoomAd();
                            } else {
                                zoomUpPending = true;
                                presenter.getUserInfo(1);
                            }
                        }
                    } else {
                        setZoomLevel(zoomLevel + zoomStep);
                    }
                } else {
                    setZoomLevel(zoomLevel + zoomStep);
                }
                break;
            case R.id.ivZoomDown:
                // region ZoomDown
                if (!isCameraReady()) {
                    showCameraPermissionDialog();
                    return;
                }
                UserSession.getInstance().isSoundOn();
                HashMap<String, Object> zoomDownMap = new HashMap<>();
                zoomDownMap.put("focus_small", "缩小");
                Analytics.logEvent("focus_button", zoomDownMap);
                // Zooming out has no gate; setZoomLevel keeps the level at 1 or above.
                setZoomLevel(zoomLevel - zoomStep);
                // endregion
                break;
        }
    }

    /**
     * Largest hardware zoom as a multiple, from the last entry of getZoomRatios, which is in
     * hundredths; Math.round on the float quotient turns 400 into 4 and 350 into 4. A missing
     * camera, parameter set or ratio list gives 1.
     */
    public float getMaxZoom() {
        if (cameraHolder == null)
            return 1;
        Camera camera = cameraHolder.getCamera();
        if (camera == null)
            return 1;
        Camera.Parameters cameraParameters = camera.getParameters();
        if (cameraParameters == null)
            return 1.0f;
        List<Integer> zoomRatios = cameraParameters.getZoomRatios();
        if (zoomRatios == null)
            return 1.0f;
        return Math.round((float) zoomRatios.get(zoomRatios.size() - 1) / 100);
    }

    // region Zoom Controls
    private void showZoomAd() {
        // The ad key follows the displayed zoom (zoomLevel × 1.5): level 20 shows 30 and uses
        // currentDayAdZoom30, level 40 shows 60 and uses currentDayAdZoom60, and lower levels use
        // the plain key; each key keeps its own stored date.
        Analytics.logEvent("member_large", "会员放大弹框");
        String key = "currentDayAdZoom";
        if (zoomLevel * 1.5 >= 60) {
            key = "currentDayAdZoom60";
            checkZoomAd(key);
        } else if (zoomLevel * 1.5 >= 30) {
            key = "currentDayAdZoom30";
            checkZoomAd(key);
        } else {
            checkZoomAd(key);
        }
    }

    /**
     * Clamps to 1..50 before applying, e.g. 0.5 becomes 1 and 50.5 becomes 50; zoomRatio is set to
     * the level here and recomputed by applyZoom when the camera supports zoom.
     */
    public void setZoomLevel(float zoomValue) {
        zoomLevel = zoomValue;
        if (zoomValue > 50) {
            zoomLevel = 50;
        } else if (zoomValue < 1) {
            zoomLevel = 1;
        }
        zoomRatio = zoomLevel;
        applyZoom();
    }
    // endregion

    /**
     * 为 false 时，下一次 onResume 不再恢复相机预览（权限刚授予时已打开）。
     */
    private boolean resumeCamera = true;

    /**
     * When the camera was reopened just now by the permission grant, resumeCamera is false.
     * That resume is skipped and the flag is set back to true, so the preview is not resumed
     * twice. Otherwise the camera released by onStop is opened again. Banner and page flags are
     * handled 300 ms later so dialogs from a login are shown after the resume has settled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("CameraActivity","onResume()");

        // Paired with the pauses in onPause and onStop, so the banner timer runs only while this
        // screen is in the foreground.
        bannerTimer.setPaused(false);

        if (isCameraReady()) {
            if (resumeCamera) {
                if (cameraHolder.getCamera() == null) {
                    cameraHolder.open();
                }
                if (gpuImageView != null) {
                    gpuImageView.onResume();
                }
                // Reapplying the current level pushes it to the freshly opened camera and to the
                // transform filter.
                if (cameraHolder.getCamera() != null && gpuImageView != null) {
                    setZoomLevel(zoomLevel);
                }
            } else {
                resumeCamera = true;
            }
        }

        // register light sensor
        LightSensor.getInstance().start();

        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override public void run() {
                resumeBanner();
                returningFromPage = false;
            }
        }, 300);
    }

    @Override
    protected void onRestart() {
        // Marks a return from the background so resumeBanner may restart the timing banner.
        restarted = true;
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // An active recording is stopped before the camera is released; onResume opens the camera
        // again.
        bannerTimer.setPaused(true);
        super.onStop();
        LightSensor.getInstance().stop();
        if (recording) {
            stopRecording();
        }
        if (cameraHolder != null) {
            cameraHolder.release();
        }
    }

    @Override
    protected void onPause() {
        // Only the banner timer pauses here; the camera stays open until onStop.
        bannerTimer.setPaused(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: banner timers, countdown, light sensor, the GPUImage view (paused and
        // removed from its container), camera, bottom banner, ad config and finally the cached
        // skin bitmap if it is still alive.
        bannerTimer.stop();
        if (timingBannerAd != null) {
            timingBannerAd.stop();
        }
        super.onDestroy();
        LogUtils.e("CameraActivity", "onDestroy()");
        cancelCountdown();
        LightSensor.getInstance().stop();
        if (gpuImageView != null) {
            gpuImageView.onPause();
            binding.cameraContainer.removeView(gpuImageView);
        }
        if (cameraHolder != null) {
            cameraHolder.release();
        }
        if (bottomBanner != null) {
            bottomBanner.destroy();
        }
        AdConfig.release();
        if (skinBitmap != null && !skinBitmap.isRecycled()) {
            skinBitmap.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        // VIP users leave with two presses within 2500 ms; the first press, or a press after that
        // window, only shows the hint and restarts the window. Non-VIP users get the exit dialog,
        // shown only when it is not already added.
        if (UserSession.getInstance().isVip()) {
            if (System.currentTimeMillis() - lastBackPressTime > 2500) {
                showMessage("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Exit app after VIP double back
                ActivityUtils.finishAllActivities();
            }
        } else {
            if (!exitDialog.isAdded()) {
                exitDialog.show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onGoldResult(Result<UserGoldBean> r, String action) {
        // Result display is handed to ResultUtils together with the action that produced it.
        ResultUtils.showGoldResult(this, r, action);
    }

    // ------------------- Camera / Video helpers -------------------

    private void checkMicrophoneAndRecord() {
        // With microphone permission the recording indicator is shown and recording toggled. A
        // permanent denial offers the app settings; a plain denial offers a retry that runs this
        // method again.
        if (PermissionUtils.isGranted("MICROPHONE")) {
            binding.llRecording.setVisibility(View.VISIBLE);
            toggleRecording();
        } else {
            DialogUtils.showConfirmDialog(getResources().getString(com.bussiness.common.R.string.microphone_permission_apply), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.permission("MICROPHONE")
                            .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    binding.llRecording.setVisibility(View.VISIBLE);
                                    toggleRecording();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    if (CollectionUtils.isNotEmpty(permissionsDeniedForever)) {
                                        DialogUtils.showSettingsDialog(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                PermissionUtils.launchAppDetailsSettings();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else if (CollectionUtils.isNotEmpty(permissionsDenied)) {
                                        DialogUtils.showRetryDialog(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                checkMicrophoneAndRecord();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }).request();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    private Bitmap loadSkinBitmap() {
        // Returns the cached crop while it is alive; it is built only when AppData.skins has more
        // than three entries, and always from skin 3.
        if (skinBitmap != null && !skinBitmap.isRecycled()) {
            return skinBitmap;
        }
        // 第4个皮肤的原图，裁掉底部横幅的高度
        if (AppData.skins != null && AppData.skins.size() > 3) {
            Bitmap original = ImageUtils.getBitmap(AppData.skins.get(3).getSkinOriginal());
            // Cuts the banner container's height off the top and keeps the rest: a 1080x1920 image
            // with a 150 px container becomes 1080x1770 taken from y=150. The container's current
            // height is used, so a height of 0 leaves the image whole.
            skinBitmap = ImageUtils.clip(original, 0, binding.bottomBannerContainer.getHeight(), original.getWidth(), original.getHeight() - binding.bottomBannerContainer.getHeight(), true);
            return skinBitmap;
        }
        return null;
    }

    private void initCamera() {
        // Everything the camera buttons need is created here; isCameraReady tests cameraHolder and
        // gpuImageView, so until this runs those buttons show the permission dialog.
        cameraManager = new CameraManager(this);
        cameraHolder = new CameraHolder();

        gpuImageView = new GPUImageView(this);
        binding.cameraContainer.addView(gpuImageView);

        // 亮度滤镜
        nightVisionFilter = new GPUImageRGBFilter();

        // 缩放滤镜
        zoomFilter = new GPUImageTransformFilter();

        // 视频录制滤镜
        videoRecorder = new GPUImageMovieWriter();

        // 曝光滤镜
        exposureFilter = new GPUImageExposureFilter();
        // The filter starts neutral at 0 while the seek bar and label already show the current
        // index; the first applyExposure call brings the filter to the matching step.
        exposureFilter.setExposure(0.f);
        binding.exposureSeekBar.setProgress(exposureIndex);
        binding.tvExposure.setText(String.format(Locale.US, "%.1f", exposureIndex*100/13));

        // 构造滤镜链
        List<GPUImageFilter> filters = new LinkedList<>();
        filters.add(nightVisionFilter);
        filters.add(videoRecorder);
        filters.add(zoomFilter);
        filters.add(exposureFilter);

        filterGroup = new GPUImageFilterGroup(filters);
        gpuImageView.setFilter(filterGroup);

        // Apply persisted night vision state per rules
        if (UserSession.getInstance().isVip()) {
            // VIP: restore last state
            boolean lastState = SPUtils.getInstance().getBoolean("nightVision", false);
            // The system brightness is saved before the state is restored, because
            // turnNightVisionOff writes savedBrightness back to the window.
            savedBrightness = BrightnessUtils.getBrightness();
            if (lastState) turnNightVisionOn(); else turnNightVisionOff();
        } else {
            // Non-VIP: daily ad logic
            String key = "currentDayAdFilter";
            String time = SPUtils.getInstance().getString(key);
            boolean showRewardAd = DateUtils.isWithinDays(DateUtils.parse(time), showAdTime);
            if (!showRewardAd) {
                if (showAds) {
                    boolean lastState = SPUtils.getInstance().getBoolean("nightVision", false);
                    savedBrightness = BrightnessUtils.getBrightness();
                    if (lastState) turnNightVisionOn(); else turnNightVisionOff();
                } else {
                    savedBrightness = BrightnessUtils.getBrightness();
                    turnNightVisionOff();
                }
            }
        }
    }

    private boolean isCameraReady() {
        // The camera counts as ready only after initCamera has run and while camera permission is
        // still granted, so revoking it in system settings sends presses back to the permission
        // dialog.
        return cameraHolder != null && gpuImageView != null && PermissionUtils.isGranted("android.permission.CAMERA");
    }

    // region Night Vision Controls
    private void turnNightVisionOff() {
        // Multipliers of 1 leave every channel unchanged. The preference is written so initCamera
        // can restore this state later, and the window goes back to the brightness saved when
        // night vision was turned on.
        nightVisionOn = false;
        nightVisionFilter.setBlue(1f);
        nightVisionFilter.setGreen(1f);
        nightVisionFilter.setRed(1.f);
        Analytics.logEvent("filter_button", "夜视仪 关");
        binding.ivFilter.setImageResource(R.mipmap.camera_filter_off);
        SPUtils.getInstance().put("nightVision", false);
        setScreenBrightness(savedBrightness);
    }

    private void turnNightVisionOn() {
        nightVisionOn = true;
        // Zeroing red and blue leaves only the green channel. The system brightness is saved
        // before the window is forced to 255 (full), so switching off can restore it.
        nightVisionFilter.setBlue(0f);
        nightVisionFilter.setGreen(1f);
        nightVisionFilter.setRed(0.0f);
        Analytics.logEvent("filter_button", "夜视仪 开");
        binding.ivFilter.setImageResource(R.mipmap.camera_filter_on);
        SPUtils.getInstance().put("nightVision", true);
        // 记录当前亮度后调到最亮
        savedBrightness = BrightnessUtils.getBrightness();
        setScreenBrightness(255);
    }
    // endregion

    private void applySkin(int skinIndex) {
        // Skins 1 and 3 sit on a black bottom bar with no offsets; the others use the normal bar,
        // pull the overlay down with a -50 pt bottom margin and keep a 50 pt spacer. Skins 0 and 2
        // hide the fire button. Skin 3 uses the cropped image from loadSkinBitmap while the bottom
        // banner is visible and the full image otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivSkin.getLayoutParams();
        if (skinIndex == 1 || skinIndex == 3) {
            binding.rlBottom.setBackgroundResource(R.mipmap.home_bottom_black_bg);
            setBottomMargins(0.0F);
            params.bottomMargin = 0;
        }else {
            binding.rlBottom.setBackgroundResource(R.mipmap.home_bottom_bg);
            params.bottomMargin = AdaptScreenUtils.pt2Px(-50f);
            setBottomMargins(50.0F);
        }
        binding.ivSkin.setLayoutParams(params);

        if (skinIndex == 1 || skinIndex == 3) {
            binding.bottomSpace.setBackgroundColor(ColorUtils.getColor(R.color.colorBlack));
        }else {
            binding.bottomSpace.setBackgroundColor(Color.TRANSPARENT);
        }

        // 皮肤0和2不显示开火按钮
        if (skinIndex == 0 || skinIndex == 2) {
            binding.ivOpenFire.setVisibility(View.GONE);
        } else {
            binding.ivOpenFire.setVisibility(View.VISIBLE);
        }

        Analytics.logEvent("telescope_button", AppData.skins.get(skinIndex).getDec());
        if (skinIndex == 3 && binding.bottomBannerContainer.getVisibility() == View.VISIBLE) {
            showSkinBitmap();
        } else {
            ImageLoader.loadResource(AppData.skins.get(skinIndex).getSkinOriginal(), binding.ivSkin);
        }
        // The dialog is closed here too, so every path that applies a skin, a reward included,
        // leaves the skin dialog dismissed.
        skinDialog.dismiss();
    }

    private void showSkinBitmap() {
        Bitmap bitmap = loadSkinBitmap();
        if (bitmap != null) {
            binding.ivSkin.setImageBitmap(bitmap);
        }
    }

    /**
     * Each skin with a fire button has its own sound: 3 and 6 share the sniping sound, 7 uses the
     * shooting sound, and 1, 4, 5, 8, 9 and 10 use their numbered sounds; 0, 2 and any index above
     * 10 play nothing.
     */
    private void playSkinSound() {
        if (skinIndex == 1) {
            sound01.play();
        }else if (skinIndex == 3 || skinIndex == 6) { //狙击镜音效
            snipingSound.play();
        }else if (skinIndex == 4) {
            sound04.play();
        }else if (skinIndex == 5) {
            sound05.play();
        }else if (skinIndex == 7) { //射击音效
            shootingSound.play();
        }else if (skinIndex == 8) {
            sound08.play();
        }else if (skinIndex == 9) {
            sound09.play();
        }else if (skinIndex == 10) {
            sound10.play();
        }
    }

    private void initViews() {
        // 读取最新的一张照片
        loadLatestMedia();

        // These preferences are read before the banners start and before initCamera, which depends
        // on showAds and showAdTime.
        showAds = SPUtils.getInstance().getBoolean(AdConfig.SHOW_ADS, true);
        showAdTime = SPUtils.getInstance().getInt("showAdTime", 1);
        rewardKey = SPUtils.getInstance().getString(AdConfig.REWARD_KEY);

        // 加载音效
        takePhotoSound = new SoundPlayer("sound/takePhoto.mp3");
        exposureSound = new SoundPlayer("sound/exposure.wav");
        zoomSound = new SoundPlayer("sound/zoom.mp3");
        shootingSound = new SoundPlayer("sound/Shooting.mp3");
        snipingSound = new SoundPlayer("sound/Sniping.mp3");
        sound01 = new SoundPlayer("sound/Sound_01.mp3");
        sound04 = new SoundPlayer("sound/Sound_04.mp3");
        sound05 = new SoundPlayer("sound/Sound_05.mp3");
        sound08 = new SoundPlayer("sound/Sound_08.mp3");
        sound09 = new SoundPlayer("sound/Sound_09.mp3");
        sound10 = new SoundPlayer("sound/Sound_10.mp3");

        // 创建字体
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/Digital.ttf");
        // 应用字体
        binding.tvZoom.setTypeface(typeFace);
        binding.tvZoomUnit.setTypeface(typeFace);
        binding.tvRecordTime.setTypeface(typeFace);
        binding.tvExposure.setTypeface(typeFace);
        binding.tvExposureUnit.setTypeface(typeFace);
        // Starts with the 50 pt spacer used by most skins; applySkin sets it to 0 for skins 1 and
        // 3.
        setBottomMargins(50.0F);

        binding.ivZoomUp.setIntervalTime(80);
        binding.ivZoomDown.setIntervalTime(80);

        if (getIntent() != null) {
            // A login result handed in through the intent; resumeBanner uses it once for the
            // register or sign dialog and then clears it, and a later logInSuccess event replaces
            // it.
            loginBean = getIntent().getParcelableExtra("loginBean");
        }

        // 光照传感器数值更新到界面
        LightSensor.getInstance().setListener(v -> binding.lightMeter.setValue(v, 0f, 460f, 1));
        LiveEventBus.get("logInSuccess", EventBusLoginBean.class).observe(this, new Observer<EventBusLoginBean>() {
            @Override
            public void onChanged(EventBusLoginBean eventBusLoginBean) {
                loginBean = eventBusLoginBean;
            }
        });

        // Deleting a picture elsewhere refreshes the thumbnail to the newest remaining file.
        LiveEventBus.get("delPic", Integer.class).observe(this, new Observer<Integer>() {
            @Override public void onChanged(Integer integer) {
                loadLatestMedia();
            }
        });

        binding.zoomSeekBar.setThumbSize(AdaptScreenUtils.pt2Px(20));
        binding.zoomSeekBar.setTrackHeight(AdaptScreenUtils.pt2Px(2));
        binding.exposureSeekBar.setThumbSize(AdaptScreenUtils.pt2Px(20));
        binding.exposureSeekBar.setTrackHeight(AdaptScreenUtils.pt2Px(2));

        // 检查更新
        UpdateChecker.getInstance().update(false);

        startBannerTimer();
        initBanner();

        // The recommend entry shows only when the is_show_hot preference equals 1; any other value
        // hides it.
        binding.llRecommend.setVisibility(SPUtils.getInstance().getInt("is_show_hot") == 1 ? View.VISIBLE : View.GONE);
    }

    private void initBanner() {
        bottomBanner = new BannerAd();
        // The banner's callbacks swap skin 3's image: when the banner hides the full image is
        // loaded, when it shows the cropped copy is used; other skins are left alone.
        bannerCallback = new BannerAd.Listener() {
            @Override public void onHide() {
                if (AppData.skins != null && AppData.skins.size() > 3) {
                    if (skinIndex == 3) {
                        ImageLoader.loadResource(AppData.skins.get(3).getSkinOriginal(), binding.ivSkin);
                    }
                }
            }
            @Override public void show() {
                if (AppData.skins != null && AppData.skins.size() > 3) {
                    if (skinIndex == 3) {
                        showSkinBitmap();
                    }
                }
            }
        };
        bottomBanner.setListener(bannerCallback);
        bottomBanner.start(this, "indexBottom", binding.bottomBannerContainer);
    }

    private void checkZoomAd(String key) {
        // Shared gate for the three zoom keys: with ads on and the stored date passing the check,
        // the ad dialog needs a network connection (offline the press does nothing); otherwise the
        // press zooms in one step.
        String time = SPUtils.getInstance().getString(key);
        boolean showRewardAd = DateUtils.isWithinDays(DateUtils.parse(time), showAdTime);
        if (showAds && showRewardAd) {
            if (!NetworkUtils.isConnected(getApplicationContext())) return;
            OpenVipDialog.newInstance(key, AppData.AdPosition.ZOOM).setCallback(new OpenVipDialog.Callback() {
                @Override
                public void onConfirm(String key) {
                    showRewardAd(key, null);
                }
            }).show(getSupportFragmentManager());
            presenter.reportAdPosition(AppData.AdPosition.ZOOM);
        } else {
            setZoomLevel(zoomLevel + zoomStep);
        }
    }

    /**
     * Only onReward unlocks anything: it stores today's date under the key and, 200 ms later,
     * performs the action that key belongs to. action matters only for the exposure key, to tell
     * up from down; other callers pass null. Load, cache and error events go to analytics when a
     * code id is present.
     */
    private void showRewardAd(String key, String action) {
        RewardAd rewardAd = new RewardAd(this);

        rewardAd.setCallback(new RewardAd.Callback() {
            @Override
            public void onReward(String codeId, String rewardType) {
                SPUtils.getInstance().put(key, DateUtils.today());
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skin keys carry the position as a suffix (currentDayAdSkin_N), so they
                        // are matched by prefix, and the rewarded skin is taken from the suffix.
                        if (key.startsWith("currentDayAdSkin")) {
                            // For key currentDayAdSkin_7 the text after the underscore, 7, becomes
                            // the skin index.
                            skinIndex = Integer.parseInt(key.substring(key.indexOf('_') + 1));
                            applySkin(skinIndex);
                        }
                        else if ("currentDayAdFilter".equals(key)) { // 夜视仪滤镜
                            if (nightVisionOn) {
                                turnNightVisionOff();
                            } else {
                                turnNightVisionOn();
                            }
                        }
                        // 测距
                        else if ("currentDayAdDistance".equals(key)) {
                            ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                        }
                        // 屏幕缩放
                        else if ("currentDayAdZoom".equals(key) ||
                                "currentDayAdZoom30".equals(key) ||
                                "currentDayAdZoom60".equals(key)) {
                            // All three zoom keys end the same way: one zoomStep in.
                            setZoomLevel(zoomLevel + zoomStep);
                        }
                        // 曝光加减
                        else if ("currentDayAdExposure".equals(key)) {
                            if ("action_exposure_up".equals(action)) {
                                exposureIndex++;
                                applyExposure();
                            }else if ("action_exposure_down".equals(action)) {
                                exposureIndex--;
                                applyExposure();
                            }
                        }
                    }
                }, 200);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onError(String codeId, int errorCode) {
                if (TextUtils.isEmpty(codeId)) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("reward_error", codeId + " code:" + errorCode);
                Analytics.logEvent("ad_request", map);
            }

            @Override
            public void onLoad(String codeId, boolean isLoad) {
                if (TextUtils.isEmpty(codeId)) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("reward_load", codeId);
                Analytics.logEvent("ad_request", map);
            }

            @Override
            public void onCached(String codeId) {
                if (TextUtils.isEmpty(codeId)) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("reward_cached", codeId);
                Analytics.logEvent("ad_request", map);
            }
        });
        // The ad unit comes from AdConfig.REWARD_KEY for every feature key; the key only decides
        // what happens after the reward.
        rewardAd.load(AdConfig.REWARD_KEY, "");
    }

    private void applyExposure() {
        // Truncates the float index and ignores values past the end of AppData.exposureSteps. The
        // step is applied as an int, and the label shows index*100/13, e.g. index 6 gives 46.2.
        int index = (int) exposureIndex;
        if (index >= AppData.exposureSteps.size()) return;
        exposureFilter.setExposure(AppData.exposureSteps.get(index).intValue());
        binding.exposureSeekBar.setProgress(exposureIndex, false);
        if (UserSession.getInstance().isSoundOn()) {
            exposureSound.play();
        }
        binding.tvExposure.setText(String.format(Locale.US, "%.1f", exposureIndex*100/13));
    }

    private void setBottomMargins(float bottomMarginPx) {
        // Converts the pt value to px and adds any screen height beyond 1920 px, so a 2340 px
        // screen adds 420 px, then applies the sum as the spacer's margin.
        int screenHeight = ScreenUtils.getScreenHeight();
        // pt 转 px
        int marginPx = AdaptScreenUtils.pt2Px(bottomMarginPx);

        if (screenHeight > 1920) {
            int heightDiff = screenHeight - 1920;
            marginPx += heightDiff;
        }
        ViewHelper.setViewMargin(binding.bottomSpace, marginPx);
    }

    private void showSignDialog() {
        // Nothing is shown once the activity is finishing. The senior button plays the
        // signPopVideo reward ad and claims the reward with the issued id; the plain button calls
        // signIn, whose answer arrives in onSignResult.
        if (isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("gold", this.signGoldVideo);
        signDialog = SignDialog.newInstance(bundle);
        signDialog.setListener(new DialogListener() {
            @Override public void onAction(int action) {
                signDialog.dismiss();
                if (action == R.id.btn_sign_senior) {
                    RewardAd rewardAd = new RewardAd(CameraActivity.this);
                    rewardAd.setCallback(new RewardAd.Callback() {
                        @Override public void onCached(String slot) {
                            AdUtils.reportCached(this, slot);
                        }
                        @Override public void onLoad(String slot, boolean success) {
                            AdUtils.reportLoad(this, slot, success);
                        }
                        @Override public void onError(String slot, int code) {
                            AdUtils.reportError(this, slot, code);
                        }
                        @Override public void onReward(String slot, String issuedId) {
                            LogUtils.e("onReward", slot + "  , rewardType: " + issuedId);
                            presenter.claimReward(issuedId);
                        }
                        @Override public void onAdClose() {
                            AdUtils.reportClose(this);
                        }
                    });
                    rewardAd.load("signPopVideo", "8");
                } else if (action == R.id.btn_sign) {
                    presenter.signIn();
                }
            }
        });
        signDialog.show(getSupportFragmentManager());
    }

    @Override public void onSignResult(Result<Sign> result) {
        // 根据签到结果弹出提示
        if (result == null) return;
        // On success the coin amount saved by onSignInfo is shown; on failure only a non-empty
        // server message is shown, with 0 coins.
        if (result.isSuccess()) {
            DialogUtils.showGoldDialog(this, this.signGold, "恭喜你签到成功");
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            DialogUtils.showGoldDialog(this, 0, result.getMessage());
        }
    }

    @Override public void onSignInfo(Result<User> result) {
        if (result == null) return;
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                // Stores the coin amounts for the sign dialogs and refreshes VIP state. Without a
                // token the not-logged-in dialog offers the registration coins; with a token and
                // isSign 0 the sign dialog opens, unless the activity was started with a
                // successful login bean, which resumeBanner deals with.
                this.signGoldVideo = user.getSignGoldVideo();
                this.signGold = user.getSignGold();
                UserSession.getInstance().setVip(user.getVip());
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    // 未登录
                    if (isFinishing()) return;
                    Bundle bundle = new Bundle();
                    bundle.putInt("gold", user.getRegisterGold());
                    NoLoginDialog noLoginDialog = NoLoginDialog.newInstance(bundle);
                    noLoginDialog.show(getSupportFragmentManager());
                } else {
                    // 已登录
                    if (user.getIsSign() == 0) {
                        // 未签到
                        EventBusLoginBean userLoginBean = null;
                        if (getIntent() != null) {
                            userLoginBean = getIntent().getParcelableExtra("loginBean");
                        }
                        if (userLoginBean != null && userLoginBean.isLoginSuccess) {
                        } else {
                            showSignDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重新获取视频和图片，显示最新的一个
     */
    private void loadLatestMedia() {
        // The newest .jpg or .mp4 in the media folder becomes the thumbnail.
        List<File> existingFiles = FileUtils.listFilesInDirWithFilter(MediaPaths.mediaDir(), new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".mp4");
            }
        });
        // Comparing file1 to file0 sorts by descending modification time, so index 0 is the latest
        // photo or video; with no matching file the thumbnail stays as it is.
        if (ListUtils.size(existingFiles) > 0) {
            Collections.sort(existingFiles, new Comparator<File>() {
                @Override
                public int compare(File file0, File file1) {
                    return Long.compare(file1.lastModified(), file0.lastModified());
                }
            });
            ImageLoader.load(existingFiles.get(0), binding.ivThumbnail);
        }
    }

    // region Helper Methods
    private void startBannerTimer() {
        // The timing banner starts here with true; resumeBanner later replaces it with one started
        // with false after returns from other pages.
        bannerTimer.start("timingBanner", this, binding.timingBannerContainer, true);
    }

    private void resumeBanner() {
        // code records whether a register or sign dialog was shown; the login bean is cleared
        // after use, so each login leads to at most one of these dialogs.
        int code = 0;
        if (loginBean != null && loginBean.isLoginSuccess && !TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            if (loginBean.isRegister) {
                // 注册成功提示
                code = 1;
                // Registration takes precedence; an unsigned login shows the sign dialog only when
                // no sign dialog is attached.
                showRegisterSuccess(loginBean.registerGold, loginBean.registerGoldVideo);
            } else if (!loginBean.isSigned) {
                if(signDialog == null || !signDialog.isAdded()){
                    code = 1;
                    showSignDialog();
                }
            }
            loginBean = null;
        }
        // The timing banner is replaced only after a restart, when no dialog was shown and the
        // user came back from another page; restarted is then cleared.
        if (restarted && code == 0 && returningFromPage) {
            if (timingBannerAd != null) {
                timingBannerAd.stop();
            }
            timingBannerAd = new BannerTimer();
            timingBannerAd.start("timingBanner", this, binding.timingBannerContainer, false);
            restarted = false;
        }
    }

    private void showRegisterSuccess(int coin, int videoCoin) {
        // Nothing is shown once the activity is finishing. Any button on the register dialog
        // dismisses it and loads the indexPopVideo reward ad, and a reward claims the issued id
        // through the presenter.
        if (isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("registerGold", coin);
        bundle.putInt("registerGoldVideo", videoCoin);
        RegisterSuccessDialog dialog = RegisterSuccessDialog.newInstance(bundle);
        dialog.setListener(new DialogListener() {
            @Override public void onAction(int action) {
                dialog.dismiss();
                RewardAd rewardAd = new RewardAd(CameraActivity.this);
                rewardAd.setCallback(new RewardAd.Callback() {
                    @Override public void onCached(String slot) {
                        AdUtils.reportCached(this, slot);
                    }
                    @Override public void onLoad(String slot, boolean success) {
                        AdUtils.reportLoad(this, slot, success);
                    }
                    @Override public void onError(String slot, int code) {
                        AdUtils.reportError(this, slot, code);
                    }
                    @Override public void onReward(String slot, String issuedId) {
                        LogUtils.e("onReward", slot + "  , rewardType: " + issuedId);
                        presenter.claimReward(issuedId);
                    }
                    @Override public void onAdClose() {
                        AdUtils.reportClose(this);
                    }
                });
                rewardAd.load("indexPopVideo", "7");
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Answers the getUserInfo calls made from markCameraStarted and ivZoomUp. The first successful
     * reply runs the zoom-up step only when ivZoomUp is waiting for it, and after that
     * userInfoLoaded lets ivZoomUp decide locally.
     */
    @Override public void onUserInfo(Result<User> result) {
        if (result == null) return;
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                UserSession.getInstance().setVip(user.getVip());
                // Only a zoom button press waiting for this answer takes the zoom or ad path.
                if (!userInfoLoaded && zoomUpPending) {
                    if (user.getVip() == 1) {
                        setZoomLevel(zoomLevel + zoomStep);
                    } else {
                        Analytics.logEvent("member_large", "会员放大弹框");
                        checkZoomAd("currentDayAdZoom");
                    }
                }
                // Set after the first successful reply that carries a user, whether or not a zoom
                // press was waiting.
                userInfoLoaded = true;
            }
        }
    }

    /**
     * @param brightness [-1~255]
     */
    public void setScreenBrightness(int brightness) {
        Window wind = getWindow();
        WindowManager.LayoutParams wl = wind.getAttributes();
        // -1 hands brightness back to the system setting; values of 0 or less become 1, i.e.
        // 1/255; others are scaled to 0..1, so 255 gives 1.0 and 128 about 0.5.
        if (brightness == -1) {
            wl.screenBrightness = -1;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            wl.screenBrightness = brightness / 255f;
        }
        wind.setAttributes(wl);
    }

    private void showExposureAd(String action) {
        // Uses the exposure key and forwards the direction string, which showRewardAd needs to
        // decide whether to raise or lower the index.
        OpenVipDialog.newInstance("currentDayAdExposure", AppData.AdPosition.EXPOSURE).setCallback(new OpenVipDialog.Callback() {
            @Override
            public void onConfirm(String key) {
                showRewardAd(key, action);
            }
        }).show(getSupportFragmentManager());
    }
    // endregion

    // region Camera

    /**
     * 持有当前打开的相机，负责打开、切换和释放。
     */
    private class CameraHolder {

        /**
         * The open device; null when nothing is open or when opening failed.
         */
        private Camera camera;
        /**
         * Id of the camera to open; starts at CAMERA_FACING_BACK (0) and is advanced by
         * switchCamera.
         */
        private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

        /**
         * Clears the preview callback, stops the preview and releases the device; does nothing
         * when no camera is open.
         */
        private void releaseCamera() {
            if (camera != null) {
                try {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int getCameraId() {
            return this.cameraId;
        }

        public Camera getCamera() {
            return this.camera;
        }

        public void release() {
            releaseCamera();
        }

        /**
         * Open camera and start camera preview.
         */
        public void open() {
            startPreviewFor(cameraId);
        }

        public void switchCamera() {
            releaseCamera();
            // Cycles through ids with wrap-around: with 2 cameras 0 → 1 → 0; with one camera it
            // reopens id 0.
            cameraId = (cameraId + 1) % cameraManager.getCameraCount();
            startPreviewFor(cameraId);
        }

        private Camera openCamera(int cameraId) {

            Camera cameraAttempt = null;

            try {
                // Any failure opening the device is printed and becomes null, which
                // startPreviewFor treats as no camera.
                cameraAttempt = cameraManager.openCamera(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cameraAttempt;
        }

        //指定的相机，打开成功后开始画面预览
        private void startPreviewFor(int cameraId) {
            this.camera = openCamera(cameraId); //尝试打开相机

            if (camera == null) {
                return; //如果打开失败，直接退出
            }

            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return;
            }


            // Continuous picture focus is set only when the device lists it among its focus modes.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            camera.setParameters(parameters);

            //计算显示的旋转角度, 并设置进 GPUImage
            cameraOrientation = cameraManager.getDisplayOrientation(CameraActivity.this, cameraId);
            CameraManager.CameraInfo info = new CameraManager.CameraInfo();
            cameraManager.getCameraInfo(cameraId, info);
            // Front cameras are flipped horizontally. The view must already hold its GPUImage;
            // otherwise the camera is opened but not connected to the preview.
            boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

            if (gpuImageView.getGPUImage() != null) {
                gpuImageView.getGPUImage().setUpCamera(camera, cameraOrientation, flipHorizontal, false);
            }
        }

    }
    // endregion

    // region Video

    private void stopRecording() {
        // Restores the button, hides the indicator, cancels the countdown and stops the writer,
        // then resets the timer text and re-enables camera switching. The thumbnail shows the new
        // video 500 ms later.
        binding.ivTakeVideo.setAlpha(1.0f);
        recording = false;
        binding.llRecording.setVisibility(View.GONE);
        cancelCountdown();
        videoRecorder.stopRecording();

        binding.tvRecordTime.setText("00:00:00");
        binding.ivRecordDot.setVisibility(View.VISIBLE);

        ToastUtils.showShort("视频已保存");
        binding.ivChange.setEnabled(true);
        if (videoFile != null) {
            ViewUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(videoFile, binding.ivThumbnail);
                }
            }, 500);
        }
    }

    private void cancelCountdown() {
        // Does nothing when no timer was started; disposing an already disposed timer has no
        // further effect.
        if (countdownTimer != null) countdownTimer.dispose();
    }

    private void takePhoto() {
        // Sound and vibration (on unless switchVibrate is false) mark the shot. GPUImage saves the
        // filtered frame under MediaPaths.DIR in the public pictures folder; the callback rebuilds
        // that path, reopens photoIdle and hands the file to savePhoto on the UI thread for the
        // overlays.
        if (photoIdle) {
            photoIdle = false;
            if (gpuImageView != null) {
                if (UserSession.getInstance().isSoundOn()) {
                    takePhotoSound.play();
                }
                if (SPUtils.getInstance().getBoolean("switchVibrate", true)) {
                    VibrateUtils.vibrate(100);
                }
                String name = ImageNames.newName();
                gpuImageView.saveToPictures(MediaPaths.DIR, name, new GPUImageView.OnPictureSavedListener() {
                    @Override public void onPictureSaved(Uri uri) {
                        String absolutePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MediaPaths.DIR + "/" + name).getPath();
                        photoIdle = true;
                        runOnUiThread(new Runnable() {
                            @Override public void run() { savePhoto(absolutePath); }
                        });
                    }
                });
            }
        } else {
            ToastUtils.showShort("正在保存图片");
        }
    }

    private void startCountdown() {
        // Any previous timer is disposed first, so a restart never runs two countdowns.
        cancelCountdown();
        // 非会员且今天需看广告时，只能录制12秒
        String key = "currentDayAdRecordVideo";
        String time = SPUtils.getInstance().getString(key);
        // 12 seconds when the record-video check passes for a non-VIP user (showAds is not
        // consulted here); 7200 seconds, two hours, otherwise.
        if (!UserSession.getInstance().isVip()) {
            if (DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                countdownSeconds = 12;
            } else {
                countdownSeconds = 7200;
            }
        } else {
            countdownSeconds = 7200;
        }
        // intervalRange emits 0 to countdownSeconds-1, one value per second starting at once; the
        // last value stops the recording, so a 12-second limit stops at tick 11. Earlier ticks
        // blink the dot (visible on even ticks) and show the elapsed time.
        countdownTimer = Observable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if ((countdownSeconds - 1) == aLong.intValue()) {
                        stopRecording();
                        if (!UserSession.getInstance().isVip()) {
                            Analytics.logEvent("member_video", "会员视频弹框");
                            // At the limit, non-VIP users get the same record-video ad gate as a
                            // manual stop; offline the dialog is skipped.
                            if (showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                                if (!NetworkUtils.isConnected(getApplicationContext())) return;
                                OpenVipDialog.newInstance(key, AppData.AdPosition.RECORD_VIDEO).setCallback(new OpenVipDialog.Callback() {
                                    @Override
                                    public void onConfirm(String key) {
                                        showRewardAd(key, null);
                                    }
                                }).show(getSupportFragmentManager());
                                presenter.reportAdPosition(AppData.AdPosition.RECORD_VIDEO);
                            }
                        }
                    } else {
                        if (aLong % 2 == 0) {
                            binding.ivRecordDot.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivRecordDot.setVisibility(View.INVISIBLE);
                        }

                        binding.tvRecordTime.setText(TimeFormatter.format(aLong.intValue()));
                    }
                }
            });
    }

    private void startRecording() {
        // The switch button is disabled and the countdown started before the writer begins; each
        // recording gets a new file, sized to the screen width and height.
        binding.ivTakeVideo.setAlpha(0.6f);
        recording = true;
        binding.ivChange.setEnabled(false);
        startCountdown();
        videoFile = MediaPaths.newVideoFile();
        videoRecorder.startRecording(
            videoFile.getAbsolutePath(),
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        );
    }

    private void toggleRecording() {
        // A manual stop is followed, for non-VIP users, by the record-video ad gate that the
        // countdown end also uses.
        if (recording) {
            stopRecording();
            if (!UserSession.getInstance().isVip()) {
                Analytics.logEvent("member_video", "会员视频弹框");
                String key = "currentDayAdRecordVideo";
                String time = SPUtils.getInstance().getString(key);
                if (showAds && DateUtils.isWithinDays(DateUtils.parse(time), showAdTime)) {
                    if (!NetworkUtils.isConnected(getApplicationContext())) return;
                    OpenVipDialog.newInstance(key, AppData.AdPosition.RECORD_VIDEO).setCallback(new OpenVipDialog.Callback() {
                        @Override
                        public void onConfirm(String key) {
                            showRewardAd(key, null);
                        }
                    }).show(getSupportFragmentManager());
                    presenter.reportAdPosition(AppData.AdPosition.RECORD_VIDEO);
                }
            }
        } else {
            startRecording();
        }
    }

    /**
     * Splits zoomLevel between hardware and GPU. The hardware index is the ratio bracket holding
     * zoomLevel; below the top bracket the GPU scale is 1, at the top the GPU adds zoomLevel
     * divided by the top ratio. With ratios 100,150,200,400, level 1.7 uses index 1 and scale 1,
     * level 6 uses index 3 (4.0x) and scale 1.5. Without zoom support zoomRatio keeps the level
     * set by setZoomLevel.
     */
    private void applyZoom() {

        try {
            Camera camera = cameraHolder.getCamera();
            Camera.Parameters cameraParameters = camera.getParameters();
            if (cameraParameters.isZoomSupported()) {
                List<Integer> zoomRatios = cameraParameters.getZoomRatios();
                // A missing ratio list becomes [100], which makes index 0 the top bracket and
                // leaves all zoom to the GPU scale.
                if (zoomRatios == null) {
                    zoomRatios = new ArrayList<>();
                    zoomRatios.add(100);
                }
                int index = findZoomIndex(zoomRatios);
                if (cameraParameters.getZoom() != index) {
                    cameraParameters.setZoom(index);
                    cameraHolder.getCamera().setParameters(cameraParameters);
                }
                if (index < zoomRatios.size() - 1) {
                    zoomRatio = 1.0f;
                } else {
                    float gap = zoomRatios.get(index) / 100.f;
                    zoomRatio = zoomLevel / gap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        float[] zoomMatrix = new float[16];
        Matrix.setIdentityM(zoomMatrix, 0);

        // A uniform scale matrix for the transform filter; scale 1 leaves the frame unchanged.
        Matrix.scaleM(zoomMatrix, 0, zoomRatio, zoomRatio, zoomRatio);
        if (zoomFilter != null) zoomFilter.setTransform3D(zoomMatrix);
        // Above 1 the bar and label show 1.5 times the level, so level 2 shows 3.0; at 1 the raw
        // level is shown.
        if (zoomLevel > 1.0f) {
            binding.zoomSeekBar.setProgress(zoomLevel * 1.5f, false);
            binding.tvZoom.setText(String.format(Locale.US,"%.1f", zoomLevel * 1.5));
        } else {
            binding.zoomSeekBar.setProgress(zoomLevel, false);
            binding.tvZoom.setText(String.format(Locale.US,"%.1f", zoomLevel));
        }
    }

    /**
     * Returns the first i with ratio[i]/100 <= zoomLevel <= ratio[i+1]/100, so a level on a shared
     * bound goes to the lower bracket: with 100,150,200,400 a level of 2.0 gives index 1. A level
     * outside every bracket, including above the top ratio, gives the last index.
     */
    private int findZoomIndex(List<Integer> zoomRatios) {
        for (int i = 0; i < zoomRatios.size() - 1; i++) {
            double leftBound = zoomRatios.get(i) / 100.0;
            double rightBound = zoomRatios.get(i + 1) / 100.0;
            if (leftBound <= zoomLevel && zoomLevel <= rightBound) {
                return i;
            }
        }
        return zoomRatios.size() - 1;
    }
    // endregion

    // region Media Utils
    public void savePhoto(String fileName) {
        // Skins 0 and 2 only get the bottom watermark over the whole frame. Other skins are cut to
        // the overlay's on-screen area (ivSkin's y, the screen width, ivSkin's height), covered by
        // the skin image scaled to that size and then watermarked at the bottom. The thumbnail
        // shows the new file, the gallery is told only when saving succeeded, and logged-in users
        // report the shot.
        Bitmap bitmap = ImageUtils.getBitmap(fileName);
        File photoFile = MediaPaths.newPhotoFile();

        boolean saved;

        if (skinIndex == 0 || skinIndex == 2) {
            Bitmap watermarkBitmap = ImageUtils.getBitmap(R.mipmap.camera_warter_bottom);
            saved = ImageUtils.save(
                    ImageUtils.addImageWatermark(
                            bitmap, //拍摄的原图
                            watermarkBitmap, //底部水印
                            0, //水印左边的数值
                            bitmap.getHeight() - watermarkBitmap.getHeight(), //水印上面的数值
                            255), //水印的不透明度 0全透明 - 255不透明
                    photoFile,
                    Bitmap.CompressFormat.JPEG);
        } else {
            // The view's y and height are used directly as pixel bounds in the captured bitmap.
            Bitmap clipped = ImageUtils.clip(bitmap, 0, (int)binding.ivSkin.getY(), ScreenUtils.getScreenWidth(), binding.ivSkin.getHeight());
            Bitmap mirrorBitmap;
            // Skin 3 uses the same image as on screen: the cropped copy while the bottom banner is
            // visible, the full image otherwise.
            if (skinIndex == 3 && binding.bottomBannerContainer.getVisibility() == View.VISIBLE) {
                mirrorBitmap = loadSkinBitmap();
            } else {
                mirrorBitmap = ImageUtils.getBitmap(AppData.skins.get(skinIndex).getSkinOriginal());
            }
            clipped = ImageUtils.addImageWatermark(
                    clipped,
                    ImageUtils.scale(mirrorBitmap, clipped.getWidth(), clipped.getHeight()), //瞄准镜图片
                    0, //水印左边的数值
                    0, //水印上面的数值
                    255); //水印的不透明度 0全透明 - 255不透明
            Bitmap watermarkBitmap = ImageUtils.getBitmap(R.mipmap.camera_warter_bottom);
            clipped = ImageUtils.addImageWatermark(
                    clipped,
                    watermarkBitmap,
                    0,
                    clipped.getHeight() - watermarkBitmap.getHeight(),
                    255
            );
            saved = ImageUtils.save(clipped, photoFile, Bitmap.CompressFormat.JPEG);
        }
        ImageLoader.load(photoFile, binding.ivThumbnail);

        if (saved) {
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), photoFile.getName(), "");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ToastUtils.showShort("照片已保存");
        }

        if (!StringUtils.isEmpty(UserSession.getInstance().getToken())) {
            presenter.reportTakePhoto();
        }
    }
    // endregion

}
