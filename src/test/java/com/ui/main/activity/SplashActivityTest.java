package com.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ui.camera.dialog.AgreeDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.AdConfig;
import app.ad.AdConfigHelper;
import app.common.config.constant.Constants;
import app.config.constants.IntentKeys;
import app.frame.lib.util.user.UserSession;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** Route targets standing in for the screens splash opens. */
    public static class Camera extends Activity {
    }

    public static class Login extends Activity {
    }

    public static class Vip extends Activity {
    }

    @Before
    public void setUp() {
        // Starting before resetting means the server is running whatever the last test left.
        // secondSplashAdAndExtraFlagBranches edits the server's answer through Backend.state(),
        // which this reset is relied on to undo.
        Backend.start();
        Backend.reset();
        route("/camera/CameraActivity", Camera.class);
        route("/user/OneKeyAuthActivity", Login.class);
        route("/user/OpenVipActivity", Vip.class);
    }

    private static void route(String path, Class<?> target) {
        // "/camera/CameraActivity".split("/") gives "", "camera", "CameraActivity", so index 1 is
        // the group "camera".
        String group = path.split("/")[1];
        assertTrue(ARouter.getInstance().addRouteGroup(routes -> routes.put(path,
                RouteMeta.build(RouteType.ACTIVITY, target, path, group, -1, Integer.MIN_VALUE))));
    }

    @After
    public void serverBack() {
        Backend.start();
    }

    /** Launches what the manifest names as the launcher. */
    private SplashActivity launch(boolean extraFlag) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Also checks that the manifest's launcher is the splash.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra(IntentKeys.KEY_EXTRA_FLAG, extraFlag);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper (advancing its clock when asked) while the server answers, until done. */
    private static void waitFor(boolean advanceClock, BooleanSupplier done) throws InterruptedException {
        // Tries at most 100 rounds. Each sleeps 20 ms of real time so the server thread can
        // answer, then runs the looper, moving its clock 100 ms when advanceClock is set.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            if (advanceClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private Intent next(boolean advanceClock) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores the one it
        // finds in the array. next returns null if nothing starts within the rounds.
        waitFor(advanceClock, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static AgreeDialog agreeDialog(SplashActivity splash) {
        // Returns null when the dialog was never shown, as laterLaunchSkipsTheAgreementAndMovesOn
        // expects.
        return (AgreeDialog) splash.getSupportFragmentManager().findFragmentByTag("AgreeDialog");
    }

    @Test
    public void firstLaunchAgreeStoresTheSettingsAndOpensTheCamera() throws Exception {
        SplashActivity splash = launch(false);
        AgreeDialog dialog = agreeDialog(splash);
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(com.app.micai.nightvision.R.id.btn_agree).performClick();

        // Moves the clock so delays after agreeing run out.
        Intent next = next(true);
        assertEquals(Camera.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SPUtils sp = SPUtils.getInstance();
        // Every value below comes from the server's default answer, stored on agreeing.
        assertFalse(sp.getBoolean("isFirstShowAgreement", true));
        assertEquals(1, sp.getInt("is_show_hot"));
        assertEquals(1, sp.getInt("showAdTime"));
        assertEquals("http://localhost:18090/web/kefu", sp.getString("kf_url"));
        assertEquals(3, sp.getInt(Constants.SpKeys.FREE_EPISODE_COUNT));
        assertEquals(2, sp.getInt(Constants.SpKeys.UNLOCK_EPISODE_COUNT));
        assertEquals("splash_1", sp.getString(AdConfigHelper.SPLASH_POSITION));
        assertTrue(sp.getBoolean(AdConfigHelper.SPLASH_SHOW_KEY));
        assertTrue(sp.getBoolean(AdConfig.SHOW_ADS, false));
        assertEquals("reward_1", sp.getString(AdConfig.REWARD_KEY));
    }

    @Test
    public void laterLaunchSkipsTheAgreementAndMovesOn() throws Exception {
        // A stored false marks the agreement as done, so no dialog is added.
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        SplashActivity splash = launch(false);
        assertNull(agreeDialog(splash));
        assertEquals(Camera.class.getName(), next(true).getComponent().getClassName());
    }

    @Test
    public void vipUserSkipsTheSplashAdAtOnce() throws Exception {
        UserSession.getInstance().setVip(1);
        // Agreeing as a VIP user.
        agreeDialog(launch(false)).requireView().findViewById(com.app.micai.nightvision.R.id.btn_agree).performClick();
        // without the clock moving: the splash ad path waits 1.5 s after agreeing
        assertEquals(Camera.class.getName(), next(false).getComponent().getClassName());
    }

    @Test
    public void serverDownMovesOn() throws Exception {
        // With the server stopped, the splash must still move on without storing settings.
        Backend.stop();
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        SplashActivity splash = launch(false);
        assertEquals(Camera.class.getName(), next(true).getComponent().getClassName());
        // Falls back to the default 0, so nothing was stored.
        assertEquals(0, SPUtils.getInstance().getInt("is_show_hot", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backKeyDoesNothing() {
        SplashActivity splash = launch(false);
        // The splash must stay open when back is pressed.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void vipButtonOpensLoginWithoutATokenElseTheVipPage() throws Exception {
        // No token is set yet, so the button opens Login with openVip true.
        launch(false).findViewById(com.app.micai.nightvision.R.id.vip_button).performClick();
        Intent login = next(false);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("openVip", false));

        // With a token, a fresh launch's button opens the VIP page instead.
        UserSession.getInstance().setToken("token-1");
        launch(false).findViewById(com.app.micai.nightvision.R.id.vip_button).performClick();
        assertEquals(Vip.class.getName(), next(false).getComponent().getClassName());
    }

    @Test
    public void secondSplashAdAndExtraFlagBranches() throws Exception {
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        UserSession.getInstance().setVip(1);
        // Turns on the fourth entry (index 3) of the server's adList. A VIP launch with the extra
        // flag then opens SecondSplashActivity with that entry's id and type and passes the flag
        // on.
        JsonObject second = Backend.state().getAsJsonObject("adConfig").getAsJsonArray("adList").get(3).getAsJsonObject();
        second.addProperty("show", true);
        launch(true);
        Intent next = next(true);
        assertEquals(SecondSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("second_splash_1", next.getStringExtra("ad_id"));
        assertEquals(2, next.getIntExtra("ad_type", 0));
        assertTrue(next.getBooleanExtra(IntentKeys.KEY_EXTRA_FLAG, false));

        // opened over a running app with no second splash: it only closes
        second.addProperty("show", false);
        SplashActivity splash = launch(true);
        // The closing happens after the server answers, so the looper is turned until the splash
        // is finishing.
        waitFor(true, splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
