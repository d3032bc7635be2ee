package com.ui.user.bean;

/**
 * The user info the server answers (user/info, and user/login with the session token and whether
 * the login registered the user): VIP flag, sign-in state and the gold amounts the camera's and the
 * gallery's dialogs show.
 */
public class User {
    /**
     * These int flags use 1 for yes; the screens compare them with 1.
     */
    private int vip;
    private int gold;
    private int isSign;
    private int signGold;
    private int signGoldVideo;
    private int registerGold;
    private int shareGold;
    private int registerGoldVideo;
    private int isRegister;
    /**
     * Present in the login answer; user/info does not carry the token.
     */
    private String token;

    public int getVip() {
        return vip;
    }

    public int getGold() {
        return gold;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getSignGold() {
        return signGold;
    }

    public int getSignGoldVideo() {
        return signGoldVideo;
    }

    public int getRegisterGold() {
        return registerGold;
    }

    public int getShareGold() {
        return shareGold;
    }

    public int getRegisterGoldVideo() {
        return registerGoldVideo;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getToken() {
        return token;
    }
}
