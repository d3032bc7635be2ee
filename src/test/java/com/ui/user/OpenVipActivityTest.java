/*
 * Robolectric tests of the VIP purchase page against an in-process server replacement, Backend,
 * which is reset before each test and given a login token. The page loads gold, rights and plans
 * over the network, so steps are followed by waitFor(), which idles the main looper and polls
 * until a condition holds. Orders are checked by reading the server's state under a lock on
 * Backend.class. Payment answers enter through the WeChat callback activity. Dialogs are found by
 * fragment tags equal to their class names.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.micai.nightvision.R;
import com.app.micai.nightvision.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ui.user.activity.OneKeyAuthActivity;
import com.ui.user.activity.OpenVipActivity;
import com.ui.user.adapter.VipRechargeListAdapter;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.dialog.VipPayErrorDialog;
import com.ui.user.dialog.VipPaySuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ad.RewardAd;
import app.frame.lib.util.user.UserSession;
import server.Backend;

/** The VIP page against the server replacement (plans 2 "pop", 1 and gold plan 0 in its data). */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {
    /**
     * Set by open() and used by tearDown(); null when a test never opened the page.
     */
    private ActivityController<OpenVipActivity> controller;
    private OpenVipActivity page;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        UserSession.getInstance().setToken("token-1");
    }

    @After
    public void tearDown() {
        // The reward ad's forced fill is a static switch, so it is turned off after every test.
        RewardAd.setFillForTests(false);
        // A page the test already destroyed, as in the countdown test, is left alone.
        if (controller != null && !page.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        open(new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class));
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(OpenVipActivity.class, intent).setup();
        page = controller.get();
        // Returns only once the plan list has items, that is, once the server's plans have
        // arrived.
        waitFor(() -> recharge().getItemCount() > 0);
    }

    /**
     * Polls for up to 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper
     * first, so replies posted from network threads run before the condition is read. On timeout
     * the test fails.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private VipRechargeListAdapter recharge() {
        return (VipRechargeListAdapter) ((RecyclerView) page.findViewById(R.id.rvRecharge)).getAdapter();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void clickPlan(int position) {
        RecyclerView list = page.findViewById(R.id.rvRecharge);
        // Measuring and laying out the list at a fixed 1080 by 400 pixels creates view holders for
        // the first positions; without a layout the lookup returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The goods ids of the server's orders, in the order they were made. */
    private static List<String> orderedGoods() {
        List<String> goods = new ArrayList<>();
        // Read under the same lock as the other server-state readers here. Gson's JsonObject keeps
        // insertion order, so this is the order the orders were made.
        synchronized (Backend.class) {
            for (Map.Entry<String, JsonElement> e : Backend.state().getAsJsonObject("orders").entrySet()) {
                goods.add(e.getValue().getAsJsonObject().get("goodsId").getAsString());
            }
        }
        return goods;
    }

    /**
     * Keeps the last key seen, the newest order's serial number; null while no order exists.
     */
    private static String lastOrderSn() {
        String sn = null;
        synchronized (Backend.class) {
            for (String key : Backend.state().getAsJsonObject("orders").keySet()) {
                sn = key;
            }
        }
        return sn;
    }

    private static String lastToast() {
        // Null before any toast; otherwise the text of the latest toast's message view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** WeChat's answer to the pay request, through its callback activity. */
    private void weChatAnswers(int errCode, String goodsId, String orderSn) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The ids are inserted without escaping into JSON such as {"goodsId":"2","orderSn":...};
        // the callback must finish itself, and 200 ms of looper time lets the page react.
        resp.extData = "{\"goodsId\":\"" + goodsId + "\",\"orderSn\":\"" + orderSn + "\"}";
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The class of the next activity started (ARouter may start it from its own thread). */
    private static String nextStarted() {
        // A one-element array lets the lambda hand back the intent it found. Each poll consumes
        // one started intent, so an earlier unread start would be returned first.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    private DialogFragment dialog(Class<?> type) {
        // Null when the page's manager holds no fragment tagged with the class's simple name.
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void thePageLoadsGoldRightsAndPlansWithThePopPlanApart() {
        // From the server's data: 100 gold, no VIP tag, three rights, and the pop plan in its own
        // layout with its title and original price. The list holds two other plans, none selected,
        // since the pop plan is the default.
        open();
        assertEquals("100", text(R.id.tvGold));
        assertEquals(View.GONE, page.findViewById(R.id.ivVipTag).getVisibility());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rvEquity)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutPopVip).getVisibility());
        assertEquals("年度会员", text(R.id.tvPopTitle));
        assertEquals("原价88元", text(R.id.tvPopOriginalPrice));
        assertEquals(2, recharge().getItemCount());
        assertFalse(recharge().getData().get(0).isSelect());
    }

    @Test
    public void payOrdersTheSelectedPlanOnlyWithATokenAndWeChatMissingIsToldSo() {
        // Without a token, pay leads to the one-key login page and no order reaches the server.
        // With a token, the default pop plan (goods 2) is ordered and, with WeChat absent, a toast
        // follows.
        UserSession.getInstance().setToken("");
        open();
        page.findViewById(R.id.btnPay).performClick();
        assertEquals(OneKeyAuthActivity.class.getName(), nextStarted());
        assertTrue(orderedGoods().isEmpty());

        UserSession.getInstance().setToken("token-1");
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> "未安装微信".equals(lastToast()));
        assertEquals(List.of("2"), orderedGoods());
    }

    @Test
    public void theLaunchIntentsPayTypeGoesWithTheOrderAndSurvivesARecreate() {
        // The launch extra "type" 1 must outlive recreate(), which rebuilds the activity, and
        // reach the server as the order's payType.
        open(new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class).putExtra("type", 1));
        controller.recreate();
        page = controller.get();
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> lastOrderSn() != null);
        synchronized (Backend.class) {
            assertEquals("1", Backend.state().getAsJsonObject("orders").getAsJsonObject(lastOrderSn()).get("payType").getAsString());
        }
    }

    @Test
    public void aPaidAnswerIsConfirmedByTheServerThenVipIsStoredAndThePlanNamed() {
        open();
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> lastOrderSn() != null);
        String orderSn = lastOrderSn();

        // A success code alone is not enough: until the server marks the order paid, the answer
        // only shows and then dismisses a dialog, with no VIP flag and no success dialog.
        weChatAnswers(0, "2", orderSn);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isVip());
        assertNull(dialog(VipPaySuccessDialog.class));

        // After markPaid the same answer is confirmed. The success dialog appears, the session is
        // VIP, and the dialog's time text names the pop plan.
        Backend.markPaid(orderSn);
        weChatAnswers(0, "2", orderSn);
        waitFor(() -> dialog(VipPaySuccessDialog.class) != null);
        assertTrue(UserSession.getInstance().isVip());
        TextView named = dialog(VipPaySuccessDialog.class).requireView().findViewById(R.id.tvVipTime);
        assertTrue(named.getText().toString().contains("年度会员"));
    }

    @Test
    public void aFailedAnswerShowsTheErrorDialogWhoseRetryReordersTheSamePlan() {
        open();
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> lastOrderSn() != null);
        // Code -2 is a failed answer and adds the error dialog at once; its confirm button orders
        // the same goods 2 again, making two orders.
        weChatAnswers(-2, "2", lastOrderSn());
        DialogFragment error = dialog(VipPayErrorDialog.class);
        assertTrue(error.isAdded());

        error.requireView().findViewById(R.id.btnYes).performClick();
        waitFor(() -> orderedGoods().size() == 2);
        assertEquals(List.of("2", "2"), orderedGoods());
    }

    @Test
    public void theGoldPlanIsPaidFromTheUsersGoldWhenItIsEnough() {
        // The gold plan is list item 1. With 60 gold it fails with a toast and no VIP. With 130 it
        // succeeds and leaves 30, so it costs 100, and the gold-coin section hides once the user
        // is VIP.
        Backend.user().addProperty("gold", 60);
        open();
        clickPlan(1);
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> "金币不足".equals(lastToast()));
        assertFalse(UserSession.getInstance().isVip());

        Backend.user().addProperty("gold", 130);
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> dialog(VipPaySuccessDialog.class) != null);
        assertEquals("30", text(R.id.tvGold));
        assertTrue(UserSession.getInstance().isVip());
        assertEquals(View.GONE, page.findViewById(R.id.layoutGoldCoin).getVisibility());
    }

    @Test
    public void rewardGoldNeedsLoginThenAfterTheAdAddsGoldAndLocksForAnHour() {
        // Without a token the reward button leads to login. With a token but no ad fill, the
        // button stays clickable. Once fill is forced, the reward takes gold from 100 to 120,
        // locks the button and starts a countdown just under an hour, such as 59:58.
        UserSession.getInstance().setToken("");
        open();
        page.findViewById(R.id.btnGetGold).performClick();
        assertEquals(OneKeyAuthActivity.class.getName(), nextStarted());

        UserSession.getInstance().setToken("token-1");
        page.findViewById(R.id.btnGetGold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.btnGetGold).isClickable()); // the ad did not fill
        RewardAd.setFillForTests(true);
        page.findViewById(R.id.btnGetGold).performClick();
        waitFor(() -> "120".equals(text(R.id.tvGold)));
        assertFalse(page.findViewById(R.id.btnGetGold).isClickable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCountdown).getVisibility());
        assertTrue(text(R.id.tvCountdown).matches("59:5\\d"));
    }

    @Test
    public void aLoginEventUpdatesGoldAndHidesTheLoginLink() {
        UserSession.getInstance().setToken("");
        open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvLogin).getVisibility());
        // A login event carrying 300 gold must update the gold text and hide the login link; the
        // idle delivers the LiveEventBus post on the main looper.
        EventBusLoginBean login = new EventBusLoginBean();
        login.isLoginSuccess = true;
        login.mGold = 300;
        LiveEventBus.get("logInSuccess").post(login);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", text(R.id.tvGold));
        assertEquals(View.GONE, page.findViewById(R.id.tvLogin).getVisibility());
    }

    // rules

    @Test
    public void leavingOffersTheErrorDialogOnceThenReturnsToTheCamera() {
        // The first back press offers the error dialog and keeps the page; the second finishes it
        // and starts the camera activity, checked by class name.
        open();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog(VipPayErrorDialog.class).isAdded());
        assertFalse(page.isFinishing());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("com.ui.camera.activity.CameraActivity", nextStarted());
    }

    @Test
    public void onePlanIsSelectedAcrossThePopPlanAndTheList() {
        // Selection is exclusive across both places: list item 0 is selected and orders goods 1,
        // then clicking the pop plan deselects it and orders goods 2.
        open();
        clickPlan(0);
        assertTrue(recharge().getData().get(0).isSelect());
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> orderedGoods().size() == 1);

        page.findViewById(R.id.layoutPopVip).performClick();
        assertFalse(recharge().getData().get(0).isSelect());
        page.findViewById(R.id.btnPay).performClick();
        waitFor(() -> orderedGoods().size() == 2);
        assertEquals(List.of("1", "2"), orderedGoods());
    }

    @Test
    public void aClaimWithinTheHourCountsDownAndTheButtonReopensWhenTheHourIsUp() throws InterruptedException {
        // A claim 1,500,000 ms (25 minutes) ago leaves 35 minutes, so the countdown reads 35:00
        // or, once time has passed, 34:xx.
        SPUtils.getInstance().put("act_vip_reward_video_time_stamp", System.currentTimeMillis() - 1500000L);
        open();
        assertTrue(text(R.id.tvCountdown).matches("3[45]:\\d\\d"));
        // Destroyed before reopening so only one page runs a countdown; tearDown then skips it.
        controller.pause().stop().destroy();

        // A claim one hour minus 2000 ms ago leaves 2 seconds, so the button is locked and the
        // countdown shown. The stamp is wall-clock time, so both the real clock and looper time
        // are moved 2 seconds before the button must reopen and the countdown hide.
        SPUtils.getInstance().put("act_vip_reward_video_time_stamp", System.currentTimeMillis() - 3600000L + 2000);
        open();
        assertFalse(page.findViewById(R.id.btnGetGold).isClickable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCountdown).getVisibility());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.findViewById(R.id.btnGetGold).isClickable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvGetGold).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutCountdown).getVisibility());
    }
}
