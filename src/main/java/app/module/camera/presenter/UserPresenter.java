package app.module.camera.presenter;

import com.base.BasePresenter;
import com.blankj.utilcode.util.LogUtils;
import com.mier.common.net.Api;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.data.AppData;
import app.module.camera.mvp.view.UserView;
import io.reactivex.functions.Consumer;

/**
 * The user's server calls: one-key login, user info, daily sign-in, reward and share gold, and the
 * reports of taken photos and shown ad positions. Answers reach the attached {@link UserView}.
 */
public class UserPresenter extends BasePresenter<UserView> {

    /**
     * type 0 is the info fetched when a screen starts (it also carries the sign-in state), any
     * other type a refresh of the VIP state.
     */
    public void getUserInfo(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // The same result goes to onVipInfo, then to onSignInfo for type 0 only, then to
        // onUserInfo.
        this.<User>post("user/info", params, User.class, result -> {
            view.onVipInfo(result);
            if (type == 0) {
                view.onSignInfo(result);
            }
            view.onUserInfo(result);
        });
    }

    public void login(String loginToken) {
        Map<String, String> params = new HashMap<>();
        params.put("loginToken", loginToken);
        // A null token is not checked here; it is put into the params as given.
        this.<User>post("user/login", params, User.class, result -> view.onLoginResult(result));
    }

    public void reportAdPosition(AppData.AdPosition position) {
        Map<String, String> params = new HashMap<>();
        // The constant's name, e.g. ZOOM, is sent, not its feature text.
        params.put("position", position.name());
        // The answer is ignored.
        this.<String>post("user/adPosition", params, String.class, result -> { });
    }

    public void claimReward(String issuedId) {
        Map<String, String> params = new HashMap<>();
        params.put("issuedId", issuedId);
        // The action text becomes the gold dialog's message.
        this.<UserGoldBean>post("user/reward", params, UserGoldBean.class, result -> view.onGoldResult(result, "领取成功"));
    }

    public void signIn() {
        this.<Sign>post("user/sign", null, Sign.class, result -> view.onSignResult(result));
    }

    public void reportTakePhoto() {
        this.<String>post("user/takePhoto", null, String.class, result -> { });
    }

    public void getShareGold() {
        this.<UserGoldBean>post("user/shareGold", null, UserGoldBean.class, result -> view.onGoldResult(result, "分享成功"));
    }

    /**
     * Network errors are only logged. No view method is called, so screens get no failure answer.
     */
    private <T> void post(String path, Map<String, String> params, Type type, Consumer<Result<T>> answer) {
        Api.<T>post(path, params, type).subscribe(result -> {
            // An answer arriving after the view detached is dropped.
            if (view != null) {
                answer.accept(result);
            }
        }, error -> LogUtils.e("UserPresenter", path + ": " + error));
    }
}
