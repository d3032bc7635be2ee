package com.ui.user.bean;

/**
 * What a WeChat pay request carries in its extData and gets back in the pay response: the plan
 * and the order.
 */
public class PayExtData {
    /**
     * Both values go out with the pay request and come back unchanged, tying the response to its
     * plan and order.
     */
    private String goodsId;
    private String orderSn;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
