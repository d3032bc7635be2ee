package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served): the share targets the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
