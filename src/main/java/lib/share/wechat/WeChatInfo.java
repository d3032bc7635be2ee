package lib.share.wechat;

/**
 * WeChat's identity on the device.
 */
public class WeChatInfo {
    /**
     * WeChat's Android package name.
     */
    public static final String PACKAGE_NAME = "com.tencent.mm";
}
