/*
 * Each public method builds its form parameters and passes them through call. call posts to an API
 * path, parses the answer as the given bean type and hands it to the matching view callback,
 * dropping it if the view has detached. Only createOrder passes an error handler. A failed order
 * therefore reaches the view twice: onRequestComplete first, then onCreateOrderError with the
 * throwable's message. The other failures produce only onRequestComplete.
 */
package core.user.vip.presenter;

import com.base.BasePresenter;
import com.mier.common.net.Api;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.OrderResult;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.bean.Vip;
import com.ui.user.bean.VipPayResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import core.user.vip.contract.OpenVipContract;
import io.reactivex.functions.Consumer;

/**
 * The VIP page's server calls: plans and rights, orders, the payment query and reward gold.
 */
public class OpenVipPresenter extends BasePresenter<OpenVipContract.IView> {

    public void getVipInfo() {
        call("vip/info", new HashMap<>(), Vip.class, (Result<Vip> result) -> getView().onVipInfoResult(result), null);
    }

    /**
     * payType is sent as its decimal string, e.g. 2 becomes "2". goodsId is captured by the lambda
     * and passed back to the view together with the answer.
     */
    public void createOrder(String goodsId, int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("payType", String.valueOf(payType));
        call("vip/order", params, OrderResult.class, (Result<OrderResult> result) -> getView().onCreateOrderResult(result, goodsId),
                error -> getView().onCreateOrderError(error.getMessage()));
    }

    public void queryPayResult(String orderSn, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        params.put("goodsId", goodsId);
        call("vip/payResult", params, VipPayResult.class, (Result<VipPayResult> result) -> getView().onQueryPayResult(result, goodsId), null);
    }

    public void rewardGold(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        call("vip/rewardGold", params, UserGoldBean.class, (Result<UserGoldBean> result) -> getView().onRewardGoldResult(result), null);
    }

    /** Answers the view while it is attached; a failed call ends in onRequestComplete (and onError). */
    private <T> void call(String path, Map<String, String> params, Type type, Consumer<Result<T>> onResult, Consumer<Throwable> onError) {
        // The view is checked when each answer or error arrives, not when posting, because the
        // page can detach while the request is in flight.
        Api.<T>post(path, params, type).subscribe(result -> {
            if (getView() != null) {
                onResult.accept(result);
            }
        }, error -> {
            if (getView() != null) {
                getView().onRequestComplete();
                if (onError != null) {
                    onError.accept(error);
                }
            }
        });
    }
}
