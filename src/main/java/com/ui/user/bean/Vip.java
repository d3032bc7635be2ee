package com.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP page's data (vip/info): banner, the user's gold and VIP flag, the rights grid and the plans.
 */
public class Vip {
    private String vipBanner;
    private int userGold;
    /**
     * An int flag, not a boolean.
     */
    private int isVip;
    private List<EquityListBean> equityList;
    private List<VipListBean> vipList;

    public String getVipBanner() {
        return vipBanner;
    }

    public int getUserGold() {
        return userGold;
    }

    public int getIsVip() {
        return isVip;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    /** One VIP right: its icon and name. */
    public static class EquityListBean implements Serializable {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One plan. goods_id "0" is bought with gold (price in gold); isPop "1" marks the plan shown
     * apart; select is the page's selection, not sent by the server.
     */
    public static class VipListBean {
        /**
         * A string id, so compare with equals, as "0".equals(...) does, never with ==.
         */
        private String goods_id;
        private String title;
        private String desc;
        private String discount;
        /**
         * Price is text and is shown as it is, in yuan or in gold.
         */
        private String price;
        private String tag;
        private String isPop;
        /**
         * Written only by VipRechargeListAdapter, through setNewData and setSelectPosition.
         */
        private boolean select;

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public String getIsPop() {
            return isPop;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
