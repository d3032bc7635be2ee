/*
 * Declares the callbacks through which the VIP presenter hands each server answer to its view. The
 * order and payment-query answers also carry the goods id they were made for. Failures arrive
 * separately, through onRequestComplete and onCreateOrderError.
 */
package core.user.vip.contract;

import com.mier.common.net.bean.Result;
import com.ui.user.bean.OrderResult;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.bean.Vip;
import com.ui.user.bean.VipPayResult;

/**
 * The VIP page's server answers.
 */
public interface OpenVipContract {

    interface IView {
        /** A call failed before answering. */
        void onRequestComplete();

        void onVipInfoResult(Result<Vip> result);

        void onQueryPayResult(Result<VipPayResult> result, String goodsId);

        void onMessageResult(Result<String> result);

        void onCreateOrderResult(Result<OrderResult> result, String goodsId);

        void onRewardGoldResult(Result<UserGoldBean> result);

        void onCreateOrderError(String error);
    }
}
