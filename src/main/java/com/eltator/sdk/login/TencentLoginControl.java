/*
 * Handles QQ and WeChat authorization for login and hands the results to TWSDK. For QQ, doQQLogin
 * starts the Tencent login with the shared listener; the host activity's result must then reach
 * onQQActivityResult, which passes it to Tencent with that same listener, so BaseUiListener can
 * build the login JSON and call TWSDK.onWXQQLoginResult. For WeChat, doWXLogin sends a SendAuth
 * request through the static api, and the result string arrives through toGetWXOpenid. Clients are
 * created lazily by the login methods or together by initQqAndQxLogin.
 */
package com.eltator.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginControl implements TencentControlCallBack {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static TencentLoginControl mInstance;
    public Tencent mTencent;
    /**
     * Static, so every caller shares one WeChat client, and each regToWX call replaces it.
     */
    public static IWXAPI api;
    /**
     * One listener object serves both login and onQQActivityResult, so the result that comes back
     * through the activity result reaches the same handler that login registered.
     */
    private IUiListener mQQLoginListener = new BaseUiListener();

    public static TencentLoginControl getInstance() {
        if (mInstance == null) {
            mInstance = new TencentLoginControl();
        }
        return mInstance;
    }

    /**
     * Builds a new Tencent client from the QQ app id in TwBaseInfo and replaces any existing one.
     */
    private void getQQInstance(Activity activity) {
        String qqAppId = TwBaseInfo.gQQAppId;
        Log.i("qqlogin", "getQQInstance  qqappid : " + qqAppId);
        mTencent = Tencent.createInstance(qqAppId, activity);
    }

    /**
     * The id given to registerApp comes from the manifest meta-data key ELTATOR_WXAPPID, while
     * createWXAPI receives TwBaseInfo.gWXAppId.
     */
    private void regToWX(Activity activity) {
        String appId = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_WXAPPID");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(activity, TwBaseInfo.gWXAppId, true);
        // 将应用的appId注册到微信
        api.registerApp(appId);
    }

    public void doQQLogin(Activity activity) {
        // Creates the client lazily when initQqAndQxLogin has not run.
        if (mTencent == null) getQQInstance(activity);
        Log.i("qqlogin", "doQQLogin  mTencent : " + mTencent);
        //all表示获取所有权限
        mTencent.login(activity, "all", mQQLoginListener);
    }

    @Override
    public void doWXLogin(Activity activity) {
        // The request asks for the snsapi_userinfo scope, and WeChat echoes the state value back
        // with its response.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Registers with WeChat on first use, so api is non-null before sendReq.
        if (api == null) regToWX(activity);
        api.sendReq(req);
    }

    @Override
    public void initQqAndQxLogin(Activity activity) {
        // Creates both clients up front and replaces any created earlier.
        regToWX(activity);
        getQQInstance(activity);
    }

    @Override
    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("qqlogin", "onQQActivityResult  mTencent : " + mTencent);
        // Without this forwarding from the host activity, the QQ login listener is never called.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
    }

    @Override
    public void toGetWXOpenid(String result) {
        // Forwards the WeChat result unchanged, tagged with gTencentMtype.
        TWSDK.getInstance().onLoginResult(result, TwBaseInfo.gTencentMtype);
    }


    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object object) {
            // A null or empty JSON response is only logged, so TWSDK receives no login result in
            // that case.
            if (object == null) {
                Log.e("qqlogin", "登录失败，返回值为空");
            } else {
                JSONObject loginRes = (JSONObject) object;
                if (loginRes.length() == 0) {
                    Log.e("qqlogin", "登录失败，返回值为空");
                } else {
                    Log.i("qqlogin", "登录成功");
                    doComplete(loginRes);
                }
            }
        }

        @Override
        public void onError(UiError e) {
            Log.e("qqlogin", "onError: " + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.i("qqlogin", "onCancel");
        }

        protected void doComplete(JSONObject jsonObject) {
            // the response carries the access token, so only the result code is logged
            Log.e("qqlogin", "doComplete: ret = " + jsonObject.optInt("ret"));
            // Only ret 0 produces a login call to TWSDK; any other code shows a failure toast.
            if (jsonObject.optInt("ret") == 0) {
                //登录成功参数
                String loginParam = getQqLoginParam(jsonObject.optString("openid"), jsonObject.optString("access_token"));
                TWSDK.getInstance().onWXQQLoginResult(loginParam, TwBaseInfo.gTencentMtype);
            } else {
                ToastUtils.toastShow(TwBaseInfo.gContext, "QQ授权登录失败！");
            }
        }

        protected String getQqLoginParam(String openId, String accessToken) {
            // Sets gTencentLoginType to 1 before building the JSON. If a put fails, the exception
            // is caught and the partly filled object is still returned. For example, openid "A1"
            // with token "T" gives
            // {"openid":"A1","access_token":"T","uuid":…,"agent_id":…,"site_id":…,"tencent_type":"QQ"}.
            TwBaseInfo.gTencentLoginType = 1;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("openid", openId);
                jsonObject.put("access_token", accessToken);
                jsonObject.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
                jsonObject.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
                jsonObject.put("site_id", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));
                jsonObject.put("tencent_type", "QQ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("qqlogin", "loginParam created, openid = " + openId);
            return jsonObject.toString();
        }
    }
}
