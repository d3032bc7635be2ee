package com.ui.user.bean;

/**
 * The user info the server answers (user/info): VIP flag, sign-in state and the gold amounts the
 * camera's and the gallery's dialogs show.
 */
public class User {
    private int vip;
    private int gold;
    private int isSign;
    private int signGold;
    private int signGoldVideo;
    private int registerGold;
    private int shareGold;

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
}
