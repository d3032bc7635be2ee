package com.ui.user.bean;

/**
 * The payment query's answer (vip/payResult): success means the order is paid and the user is VIP.
 */
public class VipPayResult {
    private String order_sn;

    /**
     * The order number this payment answer belongs to.
     */
    public String getOrder_sn() {
        return order_sn;
    }
}
