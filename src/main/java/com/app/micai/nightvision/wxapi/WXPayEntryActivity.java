/*
 * Receives intents from the WeChat SDK and hands them to handleIntent, which calls back this
 * activity's onReq or onResp. Requests are ignored. A pay response is posted on LiveEventBus, and
 * the activity finishes after any response.
 */
package com.app.micai.nightvision.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import core.util.WxApiManager;

/**
 * WeChat's pay callback: WeChat opens it with the pay response, which it hands to the VIP page as
 * the "payResult" event, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent when an existing instance is
        // reused instead of recreated.
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; other response types go straight to finish() without
        // being posted.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get("payResult").post(resp);
        }
        // Runs for every response, posted or not, so the activity closes once the SDK has
        // answered.
        finish();
    }
}
