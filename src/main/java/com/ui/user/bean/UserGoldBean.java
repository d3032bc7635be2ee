package com.ui.user.bean;

/**
 * A gold reward the server granted: the gold added and the user's new balance.
 */
public class UserGoldBean {
    /**
     * The balance after addGold was added.
     */
    private int userGold;
    private int addGold;

    public int getUserGold() {
        return userGold;
    }

    public int getAddGold() {
        return addGold;
    }
}
