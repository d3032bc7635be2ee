/*
 * Shows the membership purchase screen. It loads plans and benefits through OpenVipPresenter and
 * lists the ordinary plans in a horizontal list, plus one optional highlighted "pop" plan, then
 * orders whichever is selected. An order result either completes a gold-coin purchase directly
 * (goodsId "0") or builds a PayReq sent through WxApiManager; the pay response comes back on the
 * "payResult" LiveEventBus channel with goodsId and order number in extData, and success is
 * confirmed with queryPayResult. The flags paySucceeded, pendingGoodsId and errorDialogShown
 * decide whether leaving first shows the retry dialog or finishes and opens the camera screen. A
 * reward-video button grants coins, unlocking again one hour after the last claim stored in
 * SPUtils, with an mm:ss countdown driven by countdownHandler.
 */
package com.ui.user.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.R;
import com.app.micai.nightvision.databinding.UserOpenVipActivityBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.mier.common.widget.CommonTitle;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ui.camera.activity.CameraActivity;
import com.ui.user.adapter.VipEquityListAdapter;
import com.ui.user.adapter.VipRechargeListAdapter;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.OrderResult;
import com.ui.user.bean.PayExtData;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.bean.Vip;
import com.ui.user.bean.Vip.VipListBean;
import com.ui.user.bean.VipPayResult;
import com.ui.user.dialog.VipPayErrorDialog;
import com.ui.user.dialog.VipPaySuccessDialog;

import core.ad.AdPopupWindow;
import app.ad.RewardAd;
import app.frame.lib.util.user.UserSession;
import app.frame.lib.util.image.ImageLoader;
import core.user.login.auth.OneKeyLoginHelper;
import core.user.vip.contract.OpenVipContract;
import core.user.vip.presenter.OpenVipPresenter;
import app.util.Analytics;
import app.util.DialogUtils;
import core.util.WxApiManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/OpenVipActivity")
public class OpenVipActivity extends BaseActivity<OpenVipPresenter> implements
        OpenVipContract.IView {
    private UserOpenVipActivityBinding binding;
    /**
     * Sent with every createOrder call. It comes from the "type" value of saved state, the launch
     * intent or a new intent.
     */
    private int payType;
    private AdPopupWindow goldCoinPopup;
    private VipEquityListAdapter equityAdapter;
    private VipRechargeListAdapter rechargeAdapter;
    /**
     * Full plan list from the server, including the pop plan. findVipByGoodsId searches it, so the
     * success dialog works for either kind of plan.
     */
    private List<VipListBean> vipList;
    public static final int TYPE_DEFAULT = 0;
    public static final long SECOND_MILLIS = 1000L;//秒毫秒数
    public static final String RESULT_SUCCESS = "1";
    /**
     * Plans shown in rechargeAdapter. Filled in onVipInfoResult with every plan except the one
     * taken as popVip.
     */
    private List<VipListBean> normalVipList = new ArrayList<>();  //非弹窗vip状态
    /**
     * First plan whose isPop is "1". Any later pop plans go to normalVipList.
     */
    private VipListBean popVip;   //弹窗vip状态
    /**
     * Set when the pay response reports failure and cleared on any success. payAgain reorders it.
     */
    private String pendingGoodsId; // 支付失败的套餐id
    private List<Vip.EquityListBean> equityList;
    /**
     * Set to RESULT_SUCCESS when onMessageResult gets a successful result.
     */
    private String lastResultCode;    //记录上次结果，1代表成功
    private boolean paySucceeded;  //支付已成功，完成购买
    /**
     * Set whenever the failure dialog is shown, so handleExit shows it at most once before letting
     * the user leave.
     */
    private boolean errorDialogShown; //已经弹出过支付失败弹窗
    /**
     * When true, startPayment orders popVip instead of the list item at selectedIndex.
     */
    private boolean popSelected;    //是否选择弹窗vip状态
    /**
     * Position in rechargeAdapter's data. It starts at 0, which matches the first item selected by
     * default when there is no pop plan.
     */
    private int selectedIndex; // 选中套餐索引
    /**
     * Milliseconds left before the reward button unlocks. It is decremented by SECOND_MILLIS on
     * each handler tick.
     */
    private long countdownMillis; //金币领取倒计时

    /**
     * Built only when the server returns a non-empty benefit list. While it is null, failed
     * payments show no dialog and handleExit finishes directly.
     */
    private VipPayErrorDialog payErrorDialog;

    /**
     * Reorders the plan whose payment failed, using the current payType. Does nothing when no
     * failure is pending.
     */
    private void payAgain() {
        if (TextUtils.isEmpty(pendingGoodsId)) {
            return;
        }
        //支付失败，再来一次，则调用原来支付接口
        presenter.createOrder(pendingGoodsId, payType);
    }


    /**
     * 优先弹出未弹过的支付失败弹窗，否则返回上一页
     */
    private void handleExit() {
        // After the dialog was shown once, or after a successful purchase, back leaves at once.
        // The camera screen is opened first if it is not already in the stack.
        if (errorDialogShown || paySucceeded) {
            openCameraIfNeeded();
            finish();
            return;
        }
        // Without benefit data there is no dialog to show, so exit proceeds as above.
        if (payErrorDialog == null) {
            openCameraIfNeeded();
            finish();
            return;
        }
        // The first exit attempt shows the dialog instead of leaving. Because the flag is now set,
        // the next back press leaves.
        payErrorDialog.show(getSupportFragmentManager());
        errorDialogShown = true;
    }
    /**
     * 金币领取倒计时handler
     */
    Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick removes one second and re-posts itself. For example, 2000 ms shows "00:01"
            // after one tick, then reaches 0 on the next.
            if (msg.what == 0) {
                countdownMillis = countdownMillis - SECOND_MILLIS;
                // At zero, the state is re-read from the stored timestamp, which unlocks the
                // button. No message is re-posted, so the loop stops.
                if (countdownMillis <= 0) {
                    refreshRewardState();
                    return;
                }
                binding.tvCountdown.setText(TimeUtils.millis2String(countdownMillis, "mm:ss"));
                countdownHandler.sendEmptyMessageDelayed(0, SECOND_MILLIS);

            }
        }
    };

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // payType comes from saved state, else from the launch intent (0 without one).
        if (savedInstanceState != null) {
            payType = savedInstanceState.getInt("type");
        } else {
            payType = getIntent().getIntExtra("type", 0);
        }
    }

    /**
     * Keeps payType so a recreated activity orders with the same type.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", payType);
    }

    @Override
    protected void createPresenter() {
        presenter = new OpenVipPresenter();
    }

    @Override
    protected View createContentView() {
        binding = UserOpenVipActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Requests plan data, sets up the 3-column benefit grid and the horizontal plan list, and
     * registers the pay and login observers tied to this activity's lifecycle. The login link
     * shows only when no token is stored.
     */
    @Override
    protected void initView() {
        Analytics.logEvent("loading_member", "加载进入会员页面的人数");
        presenter.getVipInfo();
        equityAdapter = new VipEquityListAdapter();
        GridLayoutManager equityGridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvEquity.setLayoutManager(equityGridLayoutManager);
        binding.rvEquity.setAdapter(equityAdapter);
        //充值适配器
        rechargeAdapter = new VipRechargeListAdapter();
        LinearLayoutManager rechargeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvRecharge.setLayoutManager(rechargeLayoutManager);
        binding.rvRecharge.setAdapter(rechargeAdapter);


        LiveEventBus.get("payResult", BaseResp.class).observe(this, new Observer<BaseResp>() {
            @Override
            public void onChanged(final BaseResp baseResp) {
                // 在主线程延迟200毫秒处理支付结果
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both stay null if extData is missing, is not valid JSON, or the response
                        // is not a PayResp. errCode alone then decides the branch.
                        String goodsId = null;
                        String orderSn = null;
                        try {
                            String extData = ((PayResp) baseResp).extData;
                            Gson gson = new Gson();
                            PayExtData payExtData = gson.fromJson(extData, PayExtData.class);
                            goodsId = payExtData.getGoodsId();
                            orderSn = payExtData.getOrderSn();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // errCode 0 means the pay app reported success. The order is still
                        // verified with the server, and onQueryPayResult shows the success dialog.
                        if (baseResp.errCode == 0) {
                            paySucceeded = true;
                            pendingGoodsId = null;
                            showLoading(false);
                            presenter.queryPayResult(orderSn, goodsId);
                        } else {
                            // On failure or cancel, the goodsId is remembered for retry and the
                            // failure dialog opens at once. It is marked as shown so exit does not
                            // show it again.
                            paySucceeded = false;
                            pendingGoodsId = goodsId;
                            if (payErrorDialog != null) {
                                payErrorDialog.show(getSupportFragmentManager());
                                errorDialogShown = true;
                            }
                        }
                    }
                }, 200);

            }
        });
        //一键登录成功的回调
        LiveEventBus.get("logInSuccess", EventBusLoginBean.class).observe(this, new Observer<EventBusLoginBean>() {
            @Override
            public void onChanged(EventBusLoginBean eventBusLoginBean) {
                // A successful one-key login updates the coin balance and hides the login link.
                if (eventBusLoginBean.isLoginSuccess) {
                    binding.tvGold.setText(String.valueOf(eventBusLoginBean.mGold));
                    binding.tvLogin.setVisibility(View.GONE);
                }

            }
        });
        // Html.fromHtml is used only to underline the link text.
        binding.tvLogin.setText(Html.fromHtml("<u>" + "已开通会员？ 去登录" + "</u>"));
        if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
            binding.tvLogin.setVisibility(View.VISIBLE);
        } else {
            binding.tvLogin.setVisibility(View.GONE);
        }
        showGoldCoinPopup();
    }

    /**
     * 展示金币悬浮弹窗
     */
    private void showGoldCoinPopup() {
        // Anchored to layoutGoldCoin under the "goldCoinPop" key and released in onDestroy.
        goldCoinPopup = new AdPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goldCoinPopup.show("goldCoinPop", this, binding.layoutGoldCoin, 8, true);
    }


    @Override
    public void onRequestComplete() {
        // Skipping a finishing activity avoids touching views that are being torn down.
        if (isFinishing()) {
            return;
        }
        hideLoading();
    }


    @Override
    public void onVipInfoResult(Result<Vip> result) {
        // A null or failed result leaves the screen empty. A successful one fills the banner, coin
        // count, VIP tag, benefits and plans.
        if (result == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            Vip vip = result.getData();
            if (vip == null) {
                return;
            }
            String vipBanner = vip.getVipBanner();
            if (!TextUtils.isEmpty(vipBanner)) {
                //vip理由图片
                ImageLoader.load(vipBanner, binding.ivVipBanner);
            }
            //金币
            binding.tvGold.setText(String.valueOf(vip.getUserGold()));
            // The VIP tag shows only when isVip equals 1.
            binding.ivVipTag.setVisibility(vip.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            //权益列表
            equityList = vip.getEquityList();
            // The failure dialog lists the same benefits. Its retry does nothing unless a failed
            // plan is pending.
            if (CollectionUtils.isNotEmpty(equityList)) {
                equityAdapter.setNewData(equityList);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", (Serializable) equityList);
                payErrorDialog = VipPayErrorDialog.newInstance(bundle);
                payErrorDialog.setOnRetryListener(new VipPayErrorDialog.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        if (TextUtils.isEmpty(pendingGoodsId)) {
                            return;
                        }
                        payAgain();
                    }
                });
            }
            vipList = vip.getVipList();
            if (CollectionUtils.isNotEmpty(vipList)) {
                // For example, plans [A(pop), B(pop), C] give popVip = A and normalVipList = [B,
                // C].
                for (VipListBean vipListBean : vipList) {
                    // 是否弹窗套餐 1 是
                    if ("1".equals(vipListBean.getIsPop()) && popVip == null) {
                        popVip = vipListBean;
                    } else {
                        normalVipList.add(vipListBean);
                    }
                }
                //vip选中style
                if (popVip != null) {
                    showPopVip();
                } else {
                    setPopSelected(false);
                    if (normalVipList.size() > 0) {
                        //默认选中第一个
                        normalVipList.get(0).setSelect(true);
                    }
                }
                // Tells the adapter whether to highlight its first item, that is, only when there
                // is no pop plan.
                rechargeAdapter.setSelectFirst(popVip == null);
                rechargeAdapter.setNewData(normalVipList);
            }
        }
    }

    @Override
    public void onQueryPayResult(Result<VipPayResult> result, String goodsId) {
        // The session is marked VIP before the isFinishing check, so the purchase is recorded even
        // if the page is closing.
        if (result != null && result.isSuccess()) {
            UserSession.getInstance().setVip(1);
        }
        if (isFinishing()) {
            return;
        }
        hideLoading();
        // The success dialog appears only when the server confirms. A failed query just hides the
        // loading state.
        if (result != null && result.isSuccess()) {
            showPaySuccess(goodsId);
        }
    }

    @Override
    public void onMessageResult(Result<String> result) {
        if (result == null) {
            return;
        }
        // The server message is toasted on both success and failure.
        if (result.isSuccess()) {
            lastResultCode = RESULT_SUCCESS;
        }
        ToastUtils.showShort(result.getMessage());
    }


    @Override
    public void onCreateOrderResult(Result<OrderResult> result, String goodsId) {
        // A null result shows the default failure toast.
        if (result == null) {
            showOpenFailure(goodsId, null);
            return;
        }
        if (result.isSuccess()) {
            OrderResult orderResult = result.getData();
            if (orderResult != null) {
                //goodsId为"0"时不拉起微信支付，直接按返回结果处理
                if ("0".equals(goodsId)) {
                    onGoldPaySuccess(orderResult.getUserGold(), goodsId);
                    return;
                }
                //发起支付请求
                PayReq req = new PayReq();
                req.appId = orderResult.getAppid();
                req.partnerId = orderResult.getPartnerid();
                req.prepayId = orderResult.getPrepayid();
                req.nonceStr = orderResult.getNoncestr();
                req.timeStamp = orderResult.getTimestamp();
                req.packageValue = orderResult.getPackage1();
                req.sign = orderResult.getSign();
                // extData round-trips goodsId and the order number through the pay app. The
                // "payResult" observer parses them back to verify the order.
                PayExtData payExtData = new PayExtData();
                payExtData.setGoodsId(goodsId);
                payExtData.setOrderSn(orderResult.getOrder_sn());
                Gson gson = new Gson();
                req.extData = gson.toJson(payExtData);
                // Without the pay app installed, only a toast appears and no payment state
                // changes.
                boolean isWXAppInstall = WxApiManager.getInstance().getApi().isWXAppInstalled();
                if (isWXAppInstall) {
                    WxApiManager.getInstance().sendReq(req);
                } else {
                    ToastUtils.showShort("未安装微信");
                }
            }
        } else {
            // The server's message is toasted, or the default text when the message is empty.
            showOpenFailure(goodsId, result.getMessage());
        }


    }

    @Override
    public void onRewardGoldResult(Result<UserGoldBean> result) {
        if (result == null) {
            return;
        }
        // On success the current time is stored as the claim time, which locks the button for one
        // hour through refreshRewardState. On failure the button state is recomputed from the
        // previous timestamp.
        if (result.isSuccess()) {
            SPUtils.getInstance().put("act_vip_reward_video_time_stamp", System.currentTimeMillis());
            refreshRewardState();
            UserGoldBean data = result.getData();
            if (data != null) {
                binding.tvGold.setText(String.valueOf(data.getUserGold()));
                // The "1 hour" text matches the 3600000 ms window in refreshRewardState.
                DialogUtils.showGoldDialog(this, data.getAddGold(), "领取成功，距离下次开启还有1小时");
            }
        } else {
            refreshRewardState();
            DialogUtils.showGoldDialog(this, TYPE_DEFAULT, result.getMessage());
        }
    }

    @Override
    public void onCreateOrderError(String error) {
        showOpenFailure(error, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        payType = bundle.getInt("type");
    }

    /**
     * 选择弹窗vip
     */
    private void setPopSelected(boolean select) {
        popSelected = select;
        binding.layoutPopVip.setBackgroundResource(select
                ? R.drawable.shape_vip_item_pop_selected_bg
                : R.drawable.shape_vip_item_pop_unselected_bg);
    }

    /**
     * 处理支付点击事件
     */
    private void startPayment() {
        if (popSelected) {
            if (popVip != null) {
                presenter.createOrder(popVip.getGoods_id(), payType);
            }
            return;
        }
        List<VipListBean> data = rechargeAdapter.getData();
        if (data.size() <= selectedIndex) {
            return;
        }
        VipListBean vipListBean = data.get(selectedIndex);
        if (vipListBean == null) {
            return;
        }
        presenter.createOrder(vipListBean.getGoods_id(), payType);
    }

    /**
     * 特定套餐弹窗样式
     */
    private void showPopVip() {
        binding.layoutPopVip.setVisibility(View.VISIBLE);
        binding.tvPopTitle.setText(popVip.getTitle());
        binding.tvPopDesc.setText(popVip.getDesc());
        binding.tvPopDiscount.setText(popVip.getDiscount());
        binding.tvPopOriginalPrice.setText("原价" + popVip.getPrice() + "元");
        // setFlags replaces every paint flag with strike-through, so anti-aliasing is turned back
        // on afterwards.
        binding.tvPopOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvPopOriginalPrice.getPaint().setAntiAlias(true);
        setPopSelected(true);
        binding.layoutPopVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopSelected(true);
                rechargeAdapter.clearSelection();
            }
        });
    }

    @Override
    protected void initListener() {
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens one-key login only when that login is available and the user has
                // no token.
                if (OneKeyLoginHelper.isAvailable(getApplicationContext())) {
                    if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                    }
                }
            }
        });
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping a list plan moves the order target there and deselects the pop plan.
                selectedIndex = position;
                //选中套餐
                rechargeAdapter.setSelectPosition(position);
                setPopSelected(false);
            }
        });
        binding.commonTitle.setCommonTitleCallBackListener(new CommonTitle.CallBackListener() {
            @Override
            public void onLeftClick() {
                handleExit();
            }

            @Override
            public void onRightClick() {
            }
        });
        // The pay button is handled in this activity's onClick.
        binding.btnPay.setOnClickListener(this); // 立即开通
        binding.btnGetGold.setOnClickListener(new View.OnClickListener() { // 金币领取
            @Override
            public void onClick(View v) {
                // Without a token the user is sent to log in instead of watching the ad.
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    ARouter.getInstance()
                            .build("/user/OneKeyAuthActivity")
                            .navigation();
                    return;
                }
                // Locked before the ad plays so repeated taps cannot start several videos;
                // refreshRewardState unlocks it, also when the ad fails or closes without a reward.
                binding.btnGetGold.setClickable(false);
                //点击立即领取，关闭立刻领取
                RewardAd rewardAd = new RewardAd(OpenVipActivity.this);
                rewardAd.setCallback(new RewardAd.Callback() {
                    // Once rewarded, onAdClose skips the refresh. The rewardGold result stores the
                    // new timestamp first; refreshing earlier would see the old one and unlock the
                    // button again.
                    private boolean rewarded;

                    @Override
                    public void onReward(String slot, String rewardType) {
                        rewarded = true;
                        presenter.rewardGold("9");
                    }

                    @Override
                    public void onAdClose() {
                        if (!rewarded) refreshRewardState();
                    }

                    @Override
                    public void onError(String slot, int code) {
                        refreshRewardState();
                    }
                });
                rewardAd.load("goldCoinVideo", "9");
            }
        });
        // Sets the reward button's initial state from any stored claim time.
        refreshRewardState();
    }

    /**
     * 根据当前领取状态刷新UI
     */
    private void refreshRewardState() {
        long claimTime = SPUtils.getInstance().getLong("act_vip_reward_video_time_stamp", -1);
        long elapsedMillis = System.currentTimeMillis() - claimTime;
        if (claimTime == -1 || elapsedMillis >= 3600000L) {
            binding.btnGetGold.setClickable(true);
            binding.tvGetGold.setVisibility(View.VISIBLE);
            binding.layoutCountdown.setVisibility(View.GONE);
            return;
        }
        //更新文案
        binding.btnGetGold.setClickable(false);
        binding.tvGetGold.setVisibility(View.GONE);
        binding.layoutCountdown.setVisibility(View.VISIBLE);
        countdownMillis = 3600000L - elapsedMillis;
        binding.tvCountdown.setText(TimeUtils.millis2String(countdownMillis, "mm:ss"));
        countdownHandler.sendEmptyMessageDelayed(0, SECOND_MILLIS);
    }

    /**
     * 提示开通失败
     */
    private void showOpenFailure(String errorCode, String errorMessage) {
        ToastUtils.showShort(TextUtils.isEmpty(errorMessage) ? "开通失败" : errorMessage);
    }

    /**
     * 金币购买成功
     *
     * @param userGold    用户金币数
     * @param goodsId     购买套餐id
     */
    private void onGoldPaySuccess(int userGold, String goodsId) {
        paySucceeded = true;
        pendingGoodsId = null;
        UserSession.getInstance().setVip(1);
        if (isFinishing()) {
            return;
        }
        binding.layoutGoldCoin.setVisibility(View.GONE);
        showPaySuccess(goodsId);
        binding.tvGold.setText(String.valueOf(userGold));
    }

    /**
     * 弹出支付成功弹窗
     */
    private void showPaySuccess(String goodsId) {
        // The success event is logged every time. The dialog appears only when goodsId matches a
        // plan, and it shows that plan's title.
        Analytics.logEvent("pay_success", "支付成功");
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        VipListBean vipListBean = findVipByGoodsId(goodsId);
        if (vipListBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("vipTime", vipListBean.getTitle());
        VipPaySuccessDialog successDialog = VipPaySuccessDialog.newInstance(bundle);
        successDialog.show(getSupportFragmentManager());
    }

    /**
     * 根据goodsId查询价格套餐
     */
    private VipListBean findVipByGoodsId(String goodsId) {
        if (CollectionUtils.isEmpty(vipList) || TextUtils.isEmpty(goodsId)) {
            return null;
        }
        for (int i = 0; i < vipList.size(); i++) {
            if (goodsId.equals(vipList.get(i).getGoods_id())) {
                return vipList.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    //栈中没有CameraActivity时，需要开启camera
    private void openCameraIfNeeded() {
        if (ActivityUtils.isActivityExistsInStack(CameraActivity.class)) {
            return;
        }
        if (getIntent() == null) {
            ARouter.getInstance().build("/camera/CameraActivity").navigation();
        } else {
            // Forwards this screen's "loginBean" extra to the camera screen.
            ARouter.getInstance().build("/camera/CameraActivity").withParcelable("loginBean", getIntent().getParcelableExtra("loginBean")).navigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the coin section for VIP users, for example on returning after login or a
        // purchase.
        if (UserSession.getInstance().isVip()) {
            binding.layoutGoldCoin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped so they cannot reach the binding after destruction.
        countdownHandler.removeMessages(0);
        if (goldCoinPopup != null) {
            goldCoinPopup.release();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnPay) {
            Analytics.logEvent("pay_bug", "点击支付购买按钮");
            // Without a token, a tap opens one-key login when it is available and otherwise does
            // nothing.
            if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                //一键登录可用时，直接拉取授权页面
                if (OneKeyLoginHelper.isAvailable(getApplicationContext())) {
                    ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                }
            } else {
                startPayment();
            }
        }
    }
}
