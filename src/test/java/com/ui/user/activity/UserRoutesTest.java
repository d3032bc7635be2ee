/*
 * Robolectric tests of two user routes: the user center's text entries open pages with their
 * stored URLs, and the splash VIP button leads through one-key sign-in to the VIP page. Both tests
 * read started activities from the application shadow, and next() polls for an intent that may
 * only be started after a delay.
 */
package com.ui.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micai.nightvision.R;
import com.blankj.utilcode.util.SPUtils;
import com.ui.main.activity.SplashActivity;
import com.ui.main.webview.CustomerServiceActivity;
import com.ui.user.bean.EventBusLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.frame.lib.util.user.UserSession;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserRoutesTest {

    @Test
    public void anEntryOpensItsPageWithItsStoredUrlAndOneWithoutAUrlIsHidden() {
        // The URL is stored before the activity is built; no URL is stored for the about entry, so
        // that entry must be missing.
        SPUtils.getInstance().put("kf_url", "http://localhost/kf");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        assertNull(entry(center, "关于我们"));
        entry(center, "联系客服").performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is read only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/kf", started.getStringExtra("url"));
    }

    @Test
    public void splashVipButtonSignsInRegisteringTheNumberAndOpensTheVipPage() throws Exception {
        // Starts the local backend and clears its state, so the sign-in that follows registers the
        // number.
        Backend.start();
        Backend.reset();
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.vip_button).performClick();
        // Builds the sign-in page from the intent that the splash click started, so the flow goes
        // on as it would on a device.
        Robolectric.buildActivity(OneKeyAuthActivity.class, next()).setup();
        Intent vip = next();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        EventBusLoginBean login = vip.getParcelableExtra("loginBean");
        assertTrue(login.isLoginSuccess && login.isRegister);
        assertEquals(150, login.mGold);
        // A non-empty token shows that the session itself was stored, not only the bean passed in
        // the intent.
        assertFalse(UserSession.getInstance().getToken().isEmpty());
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds in all, and runs the main looper's pending
     * tasks each round; returns null if nothing was started.
     */
    private static Intent next() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Looks only at the direct children of the content view's first child and returns the first
     * TextView whose text equals the label, or null.
     */
    private static View entry(UserCenterActivity center, String text) {
        ViewGroup list = (ViewGroup) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }
}
