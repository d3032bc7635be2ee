/*
 * Route tests for the main screens. A navigation to "/main/FeedbackActivity" with a url extra must
 * start FeedbackActivity, whose WebView then loads that URL. SecondSplashActivity, given an ad id
 * and type, must finish once the main looper has run. It starts nothing when KEY_EXTRA_FLAG is set
 * and CameraActivity when the flag is absent.
 */
package com.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ui.camera.activity.CameraActivity;
import com.ui.main.activity.SecondSplashActivity;
import com.ui.main.webview.CommonWebViewActivity;
import com.ui.main.webview.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.constants.IntentKeys;

@RunWith(RobolectricTestRunner.class)
public class MainRoutesTest {

    @Test
    public void aMainRouteOpensItsWebPageWithTheUrlItIsHanded() {
        ARouter.getInstance().build("/main/FeedbackActivity").withString("url", "http://localhost/feedback").navigation();
        // The application's shadow records the intent instead of starting it, so the test builds
        // the activity from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());

        CommonWebViewActivity page = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The WebView is the second child of the content view's first child, so a change in layout
        // order changes this lookup.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals("http://localhost/feedback", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void secondSplashClosesAfterTheUnfilledAdAndWithoutTheExtraFlagOpensTheCamera() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondSplashActivity.class)
                .putExtra("ad_id", "887000001").putExtra("ad_type", 1).putExtra(IntentKeys.KEY_EXTRA_FLAG, true);
        SecondSplashActivity splash = Robolectric.buildActivity(SecondSplashActivity.class, intent).setup().get();
        // Runs the main looper's pending tasks so the splash can reach its finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same intent without the flag shows the other branch.
        intent.removeExtra(IntentKeys.KEY_EXTRA_FLAG);
        splash = Robolectric.buildActivity(SecondSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // This start is read from the splash's own shadow.
        assertEquals(CameraActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
