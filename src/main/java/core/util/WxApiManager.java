package core.util;

import com.mier.common.app.App;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat OpenSDK handle. The app id comes with each request (the server's order
 * carries it) and is registered before sending.
 */
public final class WxApiManager {
    private static WxApiManager instance;
    /**
     * Created with a null app id; sendReq registers the id carried by each request.
     */
    private final IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), null, false);

    private WxApiManager() {
    }

    /**
     * Synchronized so that two first calls on different threads still create only one handle.
     */
    public static synchronized WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean sendReq(PayReq req) {
        // Registers before every send, so the app id of this order's request is the one in force.
        api.registerApp(req.appId);
        // The SDK's answer to whether it could hand the request to WeChat.
        return api.sendReq(req);
    }
}
