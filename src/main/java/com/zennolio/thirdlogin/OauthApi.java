/*
 * Keeps one pending callback per authorization request: sendReqToWx stores it and sends the
 * request, and onResp takes it back once, so a second response, or one with no request pending, is
 * ignored.
 */
package com.zennolio.thirdlogin;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

/**
 * 微信授权：向微信发 SendAuth 请求；游戏的 WXEntryActivity 把微信的应答交给本类
 * （api.handleIntent(intent, OauthApi.getInstance())），授权成功时回调 OauthAPICallback
 */
public class OauthApi implements IWXAPIEventHandler {
    private static OauthApi instance;
    /**
     * Only the latest request's callback is kept; a second sendReqToWx before the reply replaces
     * the first.
     */
    private OauthAPICallback callback;

    public static OauthApi getInstance() {
        if (instance == null) {
            instance = new OauthApi();
        }
        return instance;
    }

    public void sendReqToWx(Activity activity, OauthAPICallback callback) {
        this.callback = callback;
        // The app id is read from the calling app's manifest meta-data entry XX_WX_APPID.
        String appId = XXHttpUtils.getStringFromMetaData(activity, "XX_WX_APPID");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xx_bind_wx";
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        OauthAPICallback cb = callback;
        // Cleared before the checks, so a cancelled or failed reply drops the callback without
        // calling it.
        callback = null;
        if (cb != null && resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            cb.onOauthCallback(new AuthRespBean(((SendAuth.Resp) resp).code));
        }
    }
}
