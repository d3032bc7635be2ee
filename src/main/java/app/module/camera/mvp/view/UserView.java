/*
 * Every answer has an empty default, so a screen implements only those it reacts to; for
 * getUserInfo with type 0 the presenter calls onVipInfo, onSignInfo and onUserInfo in that order.
 */
package app.module.camera.mvp.view;

import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;

/**
 * What {@link app.module.camera.presenter.UserPresenter} answers; a screen overrides the answers
 * it uses.
 */
public interface UserView {
    default void onVipInfo(Result<User> result) {
    }

    default void onGoldResult(Result<UserGoldBean> result, String action) {
    }

    default void onSignResult(Result<Sign> result) {
    }

    default void onSignInfo(Result<User> result) {
    }

    default void onUserInfo(Result<User> result) {
    }

    default void onLoginResult(Result<User> result) {
    }

    default void onUserDataResult(Result<User> result) {
    }
}
