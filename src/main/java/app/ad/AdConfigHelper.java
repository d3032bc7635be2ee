package app.ad;

import com.blankj.utilcode.util.SPUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.AdConfigBean;

/**
 * Ad positions of the server's ad config and the settings keys splash stores them under.
 */
public final class AdConfigHelper {
    public static final String SPLASH_POSITION = "splash";
    public static final String HOME_POSITION = "home";
    public static final String SECOND_SPLASH_POSITION = "second_splash";
    public static final String REWARD_POSITION = "reward";
    public static final String SPLASH_SHOW_KEY = "splash_show";
    public static final String HOME_SHOW_KEY = "home_show";
    public static final String DUANJU_AD_ID = "duanju_ad_id";

    private AdConfigHelper() {
    }

    /** Stores the reward position as {@link AdConfig#SHOW_ADS} and {@link AdConfig#REWARD_KEY}; a failed load keeps what was stored. */
    public static void saveConfig(Result<AdConfigBean> result) {
        // Any failure or missing list returns before writing, so neither key is touched.
        if (result == null || !result.isSuccess() || result.getData() == null || result.getData().getAdList() == null) {
            return;
        }
        // With no reward entry in the list, ads end up off and the stored id empty.
        boolean show = false;
        String rewardId = "";
        // If the list holds several reward entries, the last one wins.
        for (AdConfigBean.AdListBean bean : result.getData().getAdList()) {
            if (REWARD_POSITION.equals(bean.getPosition())) {
                show = bean.isShow();
                rewardId = bean.getId();
            }
        }
        SPUtils.getInstance().put(AdConfig.SHOW_ADS, show);
        SPUtils.getInstance().put(AdConfig.REWARD_KEY, rewardId);
    }

    /**
     * Overwrites any id stored earlier under the same key.
     */
    public static void saveDuanjuAdId(String adId) {
        SPUtils.getInstance().put(DUANJU_AD_ID, adId);
    }
}
