package com.ui.user.bean;

/**
 * An order (vip/order): WeChat's pay request fields and the order number; for the gold plan the
 * user's gold after paying.
 */
public class OrderResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Java reserves package as a keyword, so this field cannot carry that name.
     */
    private String package1;
    private String sign;
    private String order_sn;
    /**
     * Meaningful only for the gold plan.
     */
    private int userGold;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage1() {
        return package1;
    }

    public String getSign() {
        return sign;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getUserGold() {
        return userGold;
    }
}
