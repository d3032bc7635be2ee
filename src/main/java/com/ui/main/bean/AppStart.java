/*
 * Holds the fields the start-up answer is parsed into, each read through a plain getter with no
 * other logic. The String fields may be null when absent. is_show_hot is an int, so it reads 0
 * when never set. duanjuAdMF and duanjuAdJG are Integer and can be null.
 */
package com.ui.main.bean;

/**
 * The server's start-up settings (app/start): page URLs, the hot-list switch and the drama ad settings.
 */
public class AppStart {
    private String bbs_across_url;
    private String home_ad_url;
    private String private_agreement_url;
    private String user_agreement_url;
    private String agreement_url;
    private String user_homepage_url;
    private String follow_wechat_url;
    private String about_us_url;
    private String kefu_url;
    private String contact_url;
    /**
     * An int cannot be null; a missing value reads as 0, the same as an explicit 0.
     */
    private int is_show_hot;
    private String duanjuAdId;
    private Integer duanjuAdMF;
    private Integer duanjuAdJG;

    public String getBbs_across_url() {
        return bbs_across_url;
    }

    public String getHome_ad_url() {
        return home_ad_url;
    }

    public String getPrivate_agreement_url() {
        return private_agreement_url;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public String getUser_homepage_url() {
        return user_homepage_url;
    }

    public String getFollow_wechat_url() {
        return follow_wechat_url;
    }

    public String getAbout_us_url() {
        return about_us_url;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public String getContact_url() {
        return contact_url;
    }

    public int getIs_show_hot() {
        return is_show_hot;
    }

    public String getDuanjuAdId() {
        return duanjuAdId;
    }

    /**
     * May return null; unboxing it straight into an int throws NullPointerException, so check it
     * first.
     */
    public Integer getDuanjuAdMF() {
        return duanjuAdMF;
    }

    /**
     * Same rule as getDuanjuAdMF: null is possible.
     */
    public Integer getDuanjuAdJG() {
        return duanjuAdJG;
    }
}
