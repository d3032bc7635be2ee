package com.ui.main.bean;

import java.util.List;

/**
 * The server's ad config (ad/config): days between reward ads and the ad of each position.
 */
public class AdConfigBean {
    /**
     * Days between reward ads.
     */
    private int show_ad_time;
    private List<AdListBean> adList;

    public int getShow_ad_time() {
        return show_ad_time;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public static class AdListBean {
        private String position;
        private String id;
        private int type;
        /**
         * Whether the ad of this position is shown.
         */
        private boolean show;

        public String getPosition() {
            return position;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public boolean isShow() {
            return show;
        }
    }
}
