/*
 * Drives the camera screen end to end under Robolectric against the Backend server. Each test
 * builds the activity, waits for the user info, taps views and dialog buttons, then checks
 * preferences, window brightness, camera parameters, started activities and the report counts the
 * backend keeps. Setup calls GlEs2.enable, grants the camera permission, registers camera 0, and
 * starts and resets the backend. Teardown turns the test ad fill off and restores RxJava's
 * schedulers. The waits alternate looper time with short real sleeps, so work outside the main
 * looper has time to post back.
 */
package com.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.micai.nightvision.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ui.camera.activity.CameraActivity;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.camera.dialog.ExitDialog;
import com.ui.camera.dialog.NoLoginDialog;
import com.ui.camera.dialog.RegisterSuccessDialog;
import com.ui.camera.dialog.SignDialog;
import com.ui.recommend.activity.RecommendActivity;
import com.ui.testing.GlEs2;
import com.ui.user.activity.OpenVipActivity;
import com.ui.user.activity.PictureActivity;
import com.ui.user.activity.UserCenterActivity;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.dialog.OpenVipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ad.AdConfig;
import app.ad.RewardAd;
import app.frame.lib.util.DateUtils;
import app.frame.lib.util.user.UserSession;
import app.util.MediaPaths;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import server.Backend;

/** The camera screen's jobs, each from the screen as the app starts it (camera permission granted). */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Kept only by start(), for tests that step through the lifecycle. startVip and the tests that
     * rebuild the screen keep just the activity.
     */
    private ActivityController<CameraActivity> screen;
    private CameraActivity camera;

    @Before
    public void grantCameraAndStartServer() {
        GlEs2.enable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers one camera, id 0, with default CameraInfo. The test that switches cameras adds
        // id 1 itself.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Backend.start();
        // Reset after start so each test begins from the backend's initial state, which the gold
        // and report counts asserted below rely on.
        Backend.reset();
    }

    @After
    public void noFillAndRealClock() {
        // The ad fill and RxJava's computation scheduler are global, so resetting them keeps one
        // test's fill or TestScheduler out of the next.
        RewardAd.setFillForTests(false);
        RxJavaPlugins.reset();
    }

    /** Starts the camera and waits for the server's user info: the sign-in invitation, or the sign dialog when logged in. */
    private void start() {
        // setup runs create, start and resume. The wait then polls up to 250 times, about 5 s of
        // looper time, until one of the two dialogs is present.
        screen = Robolectric.buildActivity(CameraActivity.class).setup();
        camera = screen.get();
        idleUntil(() -> dialog(NoLoginDialog.class) != null || dialog(SignDialog.class) != null);
    }

    /** Starts the camera for a VIP and waits for the server's user info to say so. */
    private void startVip() {
        // The backend user is marked VIP before the screen starts, so the first user info it
        // fetches already says vip 1.
        Backend.user().addProperty("vip", 1);
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idleUntil(() -> UserSession.getInstance().isVip());
    }

    /** The camera the screen holds open, null once released. */
    private Camera heldCamera() throws Exception {
        // Reads the private cameraHolder field and then its camera field by reflection. Renaming
        // either field in the activity breaks this helper.
        Field holder = CameraActivity.class.getDeclaredField("cameraHolder");
        holder.setAccessible(true);
        Object cameraHolder = holder.get(camera);
        Field held = cameraHolder.getClass().getDeclaredField("camera");
        held.setAccessible(true);
        return (Camera) held.get(cameraHolder);
    }

    /** The back camera zooms in hardware steps of 1x, 2x and 4x. */
    private static Camera.Parameters zoomingBackCamera() {
        // Zoom ratios are in hundredths, so 100, 200 and 400 are 1x, 2x and 4x. max-zoom 2 is the
        // index of 4x, the last step. The tests read getZoom from this same object after the taps.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("zoom-ratios", "100,200,400");
        parameters.set("max-zoom", "2");
        return parameters;
    }

    private float gpuScale() {
        GPUImageView preview = (GPUImageView) ((ViewGroup) camera.findViewById(R.id.cameraContainer)).getChildAt(0);
        // The preview is the container's first child. The value is the first entry of the 3D
        // transform of the group's third filter, its x scale, e.g. 1.0 before any GPU zoom.
        return ((GPUImageTransformFilter) ((GPUImageFilterGroup) preview.getFilter()).getFilters().get(2)).getTransform3D()[0];
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            tap(id);
        }
    }

    private void idleUntil(BooleanSupplier condition) {
        // Each round advances the paused main looper 20 ms and then sleeps 20 ms of real time.
        // After 250 rounds it stops, and the final assert fails if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first fragment of that type in the activity's fragment manager, or null. A
     * dismissed dialog is no longer found once the looper has run.
     */
    private Fragment dialog(Class<? extends Fragment> type) {
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private void tap(int id) {
        camera.findViewById(id).performClick();
        // performClick runs the listener at once; idling afterwards runs what it posted, such as a
        // dialog being shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapIn(Class<? extends Fragment> type, int id) {
        dialog(type).requireView().findViewById(id).performClick();
        // Advances 300 ms of looper time rather than only idling, so delayed posts after the click
        // also run before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private String text(int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    /** The activity ARouter started last (it starts them from the application). */
    private static String nextStarted() {
        // Each call takes the next queued intent, so the calls must follow the taps in the same
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private int report(String name) {
        // Reads the backend state's reports object. A missing object or name counts as 0, as for
        // the zoom ad before it has ever been offered.
        return Backend.state().has("reports") && Backend.state().getAsJsonObject("reports").has(name)
                ? Backend.state().getAsJsonObject("reports").get(name).getAsInt() : 0;
    }

    @Test
    public void startsThePreviewWithTheFilterChainAndInvitesASignInWithoutLogin() {
        start();
        GPUImageView preview = (GPUImageView) ((ViewGroup) camera.findViewById(R.id.cameraContainer)).getChildAt(0);
        // Four filters in the group; gpuScale reads the third of them.
        assertEquals(4, ((GPUImageFilterGroup) preview.getFilter()).getFilters().size());
        assertNotNull(dialog(NoLoginDialog.class));
        // the first user info neither zooms nor offers the zoom ad
        assertEquals("1.0", text(R.id.tvZoom));
        assertEquals(0, report("adPosition_ZOOM"));
    }

    @Test
    public void leavingTheScreenReleasesTheCameraAndComingBackOpensItAgain() throws Exception {
        start();
        Camera open = heldCamera();
        // pause then stop must release the held camera; restart and resume must open one again,
        // which heldCamera reads afresh.
        screen.pause().stop();
        assertTrue(shadowOf(open).isReleased());
        screen.restart().resume();
        assertFalse(shadowOf(heldCamera()).isReleased());
    }

    @Test
    public void withAdsOffAndTheDaysRewardTheScreenKeepsTheSystemBrightness() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        SPUtils.getInstance().put(AdConfig.SHOW_ADS, false);
        SPUtils.getInstance().put("currentDayAdFilter", DateUtils.today());
        start();
        // The expected window brightness is the system value scaled to 0..1: 128 / 255 is about
        // 0.502.
        assertEquals(128 / 255f, camera.getWindow().getAttributes().screenBrightness, 1e-6f);
    }

    @Test
    public void aLoggedInUserSignsInOnceADayFromTheSignDialog() {
        // With a token the user counts as logged in, so start() waits for the sign dialog rather
        // than the sign-in invitation.
        UserSession.getInstance().setToken("token-1");
        start();
        idleUntil(() -> dialog(SignDialog.class) != null);
        tapIn(SignDialog.class, R.id.btn_sign);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("恭喜你签到成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 110 is the user's gold on the backend after one sign-in from its reset state.
        assertEquals(110, Backend.user().get("gold").getAsInt());
    }

    @Test
    public void nightVisionIsGatedForNonVipAndTheWatchedAdTurnsItOnAtFullBrightness() {
        start();
        // A non-VIP tap opens the gate dialog instead of turning night vision on.
        tap(R.id.llNightVision);
        assertNotNull(dialog(OpenVipDialog.class));
        // With fill on the reward ad pays out. The watch button's key then turns the feature on at
        // brightness 1 and stores today's date as the reward.
        RewardAd.setFillForTests(true);
        tapIn(OpenVipDialog.class, R.id.btn_watch_video);
        assertTrue(SPUtils.getInstance().getBoolean("nightVision"));
        assertEquals(1f, camera.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(DateUtils.today(), SPUtils.getInstance().getString("currentDayAdFilter"));
        // remembered at the next start while the reward holds; turning it off is free
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(1f, camera.getWindow().getAttributes().screenBrightness, 0f);
        tap(R.id.llNightVision);
        assertFalse(SPUtils.getInstance().getBoolean("nightVision"));
    }

    @Test
    public void backOffersTheExitDialogToNonVipAndVipExitsOnTheSecondPress() {
        start();
        // For a non-VIP the first back press shows ExitDialog; cancel closes it and the activity
        // keeps running.
        camera.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tapIn(ExitDialog.class, R.id.btn_exit_app_cancel);
        assertNull(dialog(ExitDialog.class));
        assertFalse(camera.isFinishing());
        // Marked VIP straight in the session: the first press no longer finishes the activity, the
        // second does.
        UserSession.getInstance().setVip(1);
        camera.onBackPressed();
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theButtonsOpenTheirPagesAndRecommendShowsWhenTheServerSaysSo() {
        // Set before start so the recommend entry is visible at launch.
        SPUtils.getInstance().put("is_show_hot", 1);
        start();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.llRecommend).getVisibility());
        tap(R.id.llRecommend);
        // RecommendActivity is started by the activity itself, so it is read from the activity's
        // shadow. The ARouter pages are read from the application's shadow.
        assertEquals(RecommendActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.llUserCenter);
        assertEquals(UserCenterActivity.class.getName(), nextStarted());
        tap(R.id.llOpenVip);
        assertEquals(OpenVipActivity.class.getName(), nextStarted());
        // The storage permissions are granted before the thumbnail tap that opens PictureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.ivThumbnail);
        assertEquals(PictureActivity.class.getName(), nextStarted());
    }

    @Test
    public void theLightMeterShowsTheLightSensorsReading() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before start so the screen can register for it. The event's first
        // value, 123.4, must show in the meter's content description with the lx unit.
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        start();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{123.4f}).build());
        assertEquals("123.4 lx", camera.findViewById(R.id.lightMeter).getContentDescription());
    }
    @Test
    public void aPickedSkinShowsWithItsFireButtonAndPaidSkinsNeedVipOrTheAd() {
        // skin_1 shows the fire button and skin_2 hides it. skin_5 needs VIP or the ad: it stays
        // hidden at first, then shows once the ad pays out, stores today under its own key and
        // counts one SKIN report.
        start();
        tap(R.id.llSkin);
        tapIn(CameraSkinDialog.class, R.id.skin_1);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivOpenFire).getVisibility());
        tap(R.id.ivOpenFire);
        tap(R.id.llSkin);
        tapIn(CameraSkinDialog.class, R.id.skin_2);
        assertEquals(View.GONE, camera.findViewById(R.id.ivOpenFire).getVisibility());
        tap(R.id.llSkin);
        tapIn(CameraSkinDialog.class, R.id.skin_5);
        assertEquals(View.GONE, camera.findViewById(R.id.ivOpenFire).getVisibility());
        RewardAd.setFillForTests(true);
        tapIn(OpenVipDialog.class, R.id.btn_watch_video);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivOpenFire).getVisibility());
        assertEquals(DateUtils.today(), SPUtils.getInstance().getString("currentDayAdSkin_5"));
        assertEquals(1, report("adPosition_SKIN"));
    }

    @Test
    public void exposureStepsUpAndDownAndNonVipPassTheGateBeyondTheFreeSteps() {
        // One step up reads 30.8; the next step up is gated and the value stays 30.8. Two steps
        // down read 15.4 and a third is gated again. That makes two gates, and so two EXPOSURE
        // reports.
        start();
        tap(R.id.ivExposureUp);
        assertEquals("30.8", text(R.id.tvExposure));
        tap(R.id.ivExposureUp);
        assertNotNull(dialog(OpenVipDialog.class));
        assertEquals("30.8", text(R.id.tvExposure));
        tap(R.id.ivExposureDown, 2);
        assertEquals("15.4", text(R.id.tvExposure));
        tap(R.id.ivExposureDown);
        assertEquals("15.4", text(R.id.tvExposure));
        assertEquals(2, report("adPosition_EXPOSURE"));
    }

    @Test
    public void exposureStaysWithinItsThirteenSteps() {
        // A VIP has no gate. 12 ups stop at the top value 92.3 and 15 downs at 0.0, more taps than
        // there are steps either way.
        startVip();
        tap(R.id.ivExposureUp, 12);
        assertEquals("92.3", text(R.id.tvExposure));
        tap(R.id.ivExposureDown, 15);
        assertEquals("0.0", text(R.id.tvExposure));
    }

    @Test
    public void zoomUsesTheCameraStepsThenScalesOnTheGpuAndNonVipPassTheGatePastTheHardwareMaximum() {
        // Six ups read 6.0 with the camera at its 2x step. The gated seventh, once the ad pays
        // out, reads 6.8 and moves the camera to 4x, its last step. The GPU scales the rest: 4x
        // times 4.5 / 4 = 1.125 gives 4.5x. One step down returns to 6.0.
        Camera.Parameters parameters = zoomingBackCamera();
        start();
        tap(R.id.ivZoomUp, 6);
        assertEquals("6.0", text(R.id.tvZoom));
        assertEquals(1, parameters.getZoom());
        tap(R.id.ivZoomUp);
        assertNotNull(dialog(OpenVipDialog.class));
        RewardAd.setFillForTests(true);
        tapIn(OpenVipDialog.class, R.id.btn_watch_video);
        assertEquals("6.8", text(R.id.tvZoom));
        assertEquals(2, parameters.getZoom());
        assertEquals(4.5f / 4, gpuScale(), 1e-6);
        tap(R.id.ivZoomDown);
        assertEquals("6.0", text(R.id.tvZoom));
    }

    @Test
    public void zoomLevelsMapToCameraStepsAndStopAtFiftyTimes() {
        Camera.Parameters parameters = zoomingBackCamera();
        // At start the camera is at step 0 and the GPU scale is 1. After 3 ups the camera is at
        // 2x. 100 more ups stop at the label 75.0, with 4x in hardware times 12.5 on the GPU, 50x
        // in all. 100 downs return to 1.0 and step 0.
        startVip();
        assertEquals(0, parameters.getZoom());
        assertEquals(1f, gpuScale(), 0f);
        tap(R.id.ivZoomUp, 3);
        assertEquals(1, parameters.getZoom());
        tap(R.id.ivZoomUp, 100);
        assertEquals("75.0", text(R.id.tvZoom));
        assertEquals(2, parameters.getZoom());
        assertEquals(50f / 4, gpuScale(), 1e-6);
        tap(R.id.ivZoomDown, 100);
        assertEquals("1.0", text(R.id.tvZoom));
        assertEquals(0, parameters.getZoom());
    }

    @Test
    public void theFlashTorchTogglesOnTheBackCameraAndTheSwitchOpensTheNextCamera() {
        // A second camera, id 1, gives the switch button a camera to open. The flash mode is read
        // back from camera 0: torch after one tap, off after the next.
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        start();
        tap(R.id.llFlash);
        assertEquals(R.mipmap.camera_flash_on, shadowOf(((ImageView) camera.findViewById(R.id.ivFlash)).getDrawable()).getCreatedFromResId());
        assertEquals("torch", Camera.open(0).getParameters().getFlashMode());
        tap(R.id.llFlash);
        assertEquals("off", Camera.open(0).getParameters().getFlashMode());
        tap(R.id.ivChange);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
    @Test
    public void aPhotoIsSavedUnderTheMediaFolderAndReportedForALoggedInUser() {
        UserSession.getInstance().setToken("token-1");
        start();
        // a paid skin whose ad did not pay out stays off the photo
        tap(R.id.llSkin);
        tapIn(CameraSkinDialog.class, R.id.skin_5);
        tapIn(OpenVipDialog.class, R.id.btn_watch_video);
        // what GPUImage hands on once it has captured the preview
        File raw = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.jpg");
        ImageUtils.save(Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888), raw, Bitmap.CompressFormat.JPEG);
        // savePhoto is called directly with the captured file. The media folder must then hold
        // exactly one non-empty .jpg as tall as the screen, and the backend must count one
        // takePhoto report for the logged-in user.
        camera.savePhoto(raw.getPath());
        idleUntil(() -> report("takePhoto") == 1);
        File[] photos = new File(MediaPaths.mediaDir()).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos[0].getPath(), size);
        assertEquals(ScreenUtils.getScreenHeight(), size.outHeight);
    }

    @Test
    public void aNonVipRecordingShowsTheClockAndStopsAfterTwelveSecondsWithTheAdOffer() {
        TestScheduler clock = new TestScheduler();
        // The TestScheduler replaces RxJava's computation scheduler, so the recording clock moves
        // only when advanced. Idling the looper afterwards runs the UI updates it posts.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        start();
        tap(R.id.ivTakeVideo);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.llRecording).getVisibility());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:10", text(R.id.tvRecordTime));
        // By 11 s on the clock the non-VIP recording is over: the recording bar is gone and the
        // gate dialog is up.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, camera.findViewById(R.id.llRecording).getVisibility());
        assertNotNull(dialog(OpenVipDialog.class));
    }

    @Test
    public void aVipRecordsPastTwelveSecondsUntilStopped() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        startVip();
        tap(R.id.ivTakeVideo);
        // 60 s shows as 00:01:00. A second tap stops the recording and no gate appears for a VIP.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01:00", text(R.id.tvRecordTime));
        tap(R.id.ivTakeVideo);
        assertEquals(View.GONE, camera.findViewById(R.id.llRecording).getVisibility());
        assertNull(dialog(OpenVipDialog.class));
    }

    @Test
    public void theAdGateIsOpenUntilARewardIsStoredAndOpensAgainAfterTheDays() {
        // True here means the gate is open. With nothing stored it is open, and today's reward
        // closes it for a 1-day window. Yesterday's reward reopens it for a 1-day window but still
        // keeps it closed for a 2-day window.
        assertTrue(DateUtils.isWithinDays(DateUtils.parse(null), 1));
        assertTrue(DateUtils.isWithinDays(DateUtils.parse(""), 1));
        assertFalse(DateUtils.isWithinDays(DateUtils.parse(DateUtils.today()), 1));
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertTrue(DateUtils.isWithinDays(DateUtils.parse(yesterday), 1));
        assertFalse(DateUtils.isWithinDays(DateUtils.parse(yesterday), 2));
    }
    @Test
    public void afterRegisteringTheWelcomeDialogsVideoAddsTheRegisterGold() {
        UserSession.getInstance().setToken("token-1");
        EventBusLoginBean login = new EventBusLoginBean();
        login.isLoginSuccess = true;
        login.isRegister = true;
        // Register gold 50 and video gold 100 reach the screen in the intent's loginBean. After
        // the welcome dialog's video pays out, the user's gold on the backend must reach 200 and
        // an alert must follow.
        login.registerGold = 50;
        login.registerGoldVideo = 100;
        camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("loginBean", login)).setup().get();
        idleUntil(() -> dialog(RegisterSuccessDialog.class) != null);
        RewardAd.setFillForTests(true);
        tapIn(RegisterSuccessDialog.class, R.id.btn_register_video);
        idleUntil(() -> Backend.user().get("gold").getAsInt() == 200);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
