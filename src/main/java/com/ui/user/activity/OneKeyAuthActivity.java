/*
 * Runs with an empty FrameLayout as its only view. createPresenter makes the UserPresenter, and
 * initData sends the one-key token to its login, so the presenter must exist first. onLoginResult,
 * the UserView callback, lets ResultUtils handle the answer. On success it saves the token in
 * UserSession, builds an EventBusLoginBean from the returned User and posts it, and may route to
 * the VIP page. It finishes on every outcome.
 */
package com.ui.user.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.User;

import app.frame.lib.util.user.UserSession;
import app.module.camera.mvp.ResultUtils;
import app.module.camera.mvp.view.UserView;
import app.module.camera.presenter.UserPresenter;
import core.user.login.auth.OneKeyLoginHelper;

/**
 * One-key login: takes the one-key token to the server's login; on success stores the session,
 * posts "logInSuccess" and, with the "openVip" extra, opens the VIP page with the "loginBean".
 * Then it closes (a failed answer shows its message).
 */
@Route(path = "/user/OneKeyAuthActivity")
public class OneKeyAuthActivity extends BaseActivity<UserPresenter> implements UserView {

    @Override
    protected View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initData() {
        presenter.login(OneKeyLoginHelper.getToken(this));
    }

    @Override
    public void onLoginResult(Result<User> result) {
        // This runs for every answer, failed or successful, before the success check.
        ResultUtils.onLoginResult(this, result);
        // A success without data is handled like a failure: nothing is stored, nothing is posted,
        // and the screen just closes.
        if (result.isSuccess() && result.getData() != null) {
            User user = result.getData();
            UserSession.getInstance().setToken(user.getToken());
            EventBusLoginBean login = new EventBusLoginBean();
            login.isLoginSuccess = true;
            // The server sends these flags as ints, and only 1 counts as true; 0 or 2 gives false.
            login.isRegister = user.getIsRegister() == 1;
            login.isSigned = user.getIsSign() == 1;
            login.registerGold = user.getRegisterGold();
            login.registerGoldVideo = user.getRegisterGoldVideo();
            login.mGold = user.getGold();
            LiveEventBus.get("logInSuccess").post(login);
            if (getIntent().getBooleanExtra("openVip", false)) {
                // The VIP page gets the same bean that was posted on the bus, carried as a
                // Parcelable extra.
                ARouter.getInstance().build("/user/OpenVipActivity").withParcelable("loginBean", login).navigation(this);
            }
        }
        // This is reached after both success and failure, so the screen never outlives the answer.
        finish();
    }
}
