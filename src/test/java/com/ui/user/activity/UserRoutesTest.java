package com.ui.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ui.main.webview.CustomerServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRoutesTest {

    @Test
    public void anEntryOpensItsPageWithItsStoredUrlAndOneWithoutAUrlIsHidden() {
        SPUtils.getInstance().put("kf_url", "http://localhost/kf");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        assertNull(entry(center, "关于我们"));
        entry(center, "联系客服").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/kf", started.getStringExtra("url"));
    }

    @Test
    public void theLoginRouteSaysOneKeyLoginIsUnavailableAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneKeyAuthActivity.class).putExtra("openVip", true);
        OneKeyAuthActivity auth = Robolectric.buildActivity(OneKeyAuthActivity.class, intent).setup().get();
        assertTrue(auth.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一键登录不可用", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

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
