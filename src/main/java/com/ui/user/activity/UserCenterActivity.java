/*
 * Builds a plain list of TextView rows in code inside the shared list layout. initView adds a
 * status row, the VIP and gallery rows, and then one row for each web page whose URL is found in
 * SPUtils under its key. Each web row opens its route with url and title strings. initData asks
 * the presenter for user info, and onUserInfo rewrites the status row, so initView must run first
 * to create tvState.
 */
package com.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.databinding.ViewBaseActivityListBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.User;

import app.frame.lib.util.user.UserSession;
import app.module.camera.mvp.view.UserView;
import app.module.camera.presenter.UserPresenter;

/**
 * User center: the user's state from the server and an entry for each page this app has for a
 * user: VIP, the gallery, and the web pages whose URLs splash stored (an entry without its URL is hidden).
 */
@Route(path = "/user/UserCenterActivity")
public class UserCenterActivity extends BaseActivity<UserPresenter> implements UserView {
    private ViewBaseActivityListBinding binding;
    /**
     * The first row. It starts with the login state alone, and VIP and gold are appended once user
     * info arrives.
     */
    private TextView tvState;

    @Override
    protected View createContentView() {
        binding = ViewBaseActivityListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        binding.mCommonTitle.setTitle("个人中心");
        tvState = addEntry(loginState());
        addEntry("开通会员").setOnClickListener(v -> ARouter.getInstance().build("/user/OpenVipActivity").navigation(this));
        addEntry("我的相册").setOnClickListener(v -> ARouter.getInstance().build("/user/PictureActivity").navigation(this));
        addWebEntry("联系客服", "kf_url", "/main/CustomerServiceActivity");
        addWebEntry("关于我们", "about_us_url", "/main/CommonWebViewActivity");
        addWebEntry("用户协议", "user_agreement_url", "/main/CommonWebViewActivity");
        addWebEntry("隐私政策", "private_agreement_url", "/main/CommonWebViewActivity");
        addWebEntry("关注公众号", "follow_wechat_url", "/main/CommonWebViewActivity");
        // Each key must match the one its URL was saved under in SPUtils, or the row stays hidden.
        addWebEntry("社区", "bbsUrl", "/main/CommonHorizontalWebViewActivity");
        addWebEntry("意见反馈", "contact_url", "/main/FeedbackActivity");
    }

    @Override
    protected void initData() {
        presenter.getUserInfo(1);
    }

    @Override
    public void onUserInfo(Result<User> result) {
        // A null, failed or empty answer leaves the row showing only the login state.
        if (result != null && result.isSuccess() && result.getData() != null) {
            User user = result.getData();
            // For example, a logged-in VIP with 120 gold reads "已登录 · 会员 · 金币 120"; any vip value
            // other than 1 counts as 非会员.
            tvState.setText(loginState() + (user.getVip() == 1 ? " · 会员" : " · 非会员") + " · 金币 " + user.getGold());
        }
    }

    private String loginState() {
        // Logged in means a non-empty token; a null token and an empty token both read as logged
        // out.
        return StringUtils.isEmpty(UserSession.getInstance().getToken()) ? "未登录" : "已登录";
    }

    private void addWebEntry(String title, String urlKey, String route) {
        String url = SPUtils.getInstance().getString(urlKey);
        // An absent or empty value hides the row entirely instead of opening a blank page.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The extra keys "url" and "title" equal CommonWebViewActivity.EXTRA_URL and EXTRA_TITLE.
        // The lambda captures url and title as they were when the row was built.
        addEntry(title).setOnClickListener(v -> ARouter.getInstance().build(route)
                .withString("url", url).withString("title", title).navigation(this));
    }

    private TextView addEntry(String text) {
        TextView entry = new TextView(this);
        // The 16dp padding is converted to pixels: 48 px on a density-3 screen. setTextSize(16) is
        // in sp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setTextSize(16);
        entry.setText(text);
        // Each row is appended at the end of the root, so the order of calls sets the order of
        // rows.
        binding.getRoot().addView(entry);
        return entry;
    }
}
