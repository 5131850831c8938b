/*
 * Bridges a WebView's JavaScript to the SDK. Methods marked @JavascriptInterface let the H5 page
 * read device and user parameters, report phone binding, identity and coupon results, trigger
 * logout or Wx binding, and close the hosting activity. In forced mode a failed binding or
 * authentication logs the user out and stops the page from closing itself; isSuccess tracks this.
 * Session changes go straight into XxBaseInfo.gSessionObj. Wx binding results reach the page
 * through a call to xxWapMixedSDK.<callback>() on the WebView.
 */
package com.zennolio.redpacket.js;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.MobileInfoUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.SystemUtil;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.redpacket.bean.UserData;
import com.zennolio.redpacket.bean.WxAuthRespBean;
import com.zennolio.thirdlogin.OauthAPICallback;
import com.zennolio.thirdlogin.OauthApi;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebJs {
    private static final String TAG = "xinxin";
    /**
     * When true, binding and authentication are mandatory: a failure triggers logout and
     * closeWebView is ignored.
     */
    private boolean isForce;
    /**
     * Starts true and is overwritten by each getBindPhone or getAuthentication report, so only the
     * latest result counts.
     */
    private boolean isSuccess = true;
    Activity mActivity;
    private WebView mWebview;

    public WebJs(Activity activity, WebView webview, boolean isForce) {
        this.mActivity = activity;
        this.mWebview = webview;
        this.isForce = isForce;
    }

    private void logout() {
        // On success it reports CODE_LOGOUT_SUCCESS, clears the connect layer's user info and
        // closes the activity. On error it only shows a toast and the page stays open.
        ServicesUtil.unLogin(mActivity, new UnLoginServiceCallback() {
            @Override
            public void onNext() {
                XXSDK.getInstance().onResult(XXCode.CODE_LOGOUT_SUCCESS, "logout success");
                XxConnectSDK.getInstance().setUserInfoNull();
                mActivity.finish();
            }

            @Override
            public void onError(int ret, String msg) {
                ToastUtils.toastShow(mActivity, msg);
            }
        });
    }

    /**
     * switchUser:(客户端切换用户). <br/>
     */
    @JavascriptInterface
    public void switchUser() {
        Log.i(TAG, "game logout");
        logout();
    }

    /**
     * closeWebView:(关闭webView). <br/>
     */
    @JavascriptInterface
    public void closeWebView() {
        Log.i(TAG, "closeWebView");
        // Example: with isForce true, a call to getBindPhone(false) sets isSuccess to false, so
        // this call is ignored. With isForce false the activity always finishes.
        if (isSuccess || !isForce) {
            mActivity.finish();
        }
    }

    /**
     * getAllParam(获取所有H5 参数)
     *
     * @return 参数 json
     */
    @JavascriptInterface
    public String getAllParam() {
        return initParams();
    }

    /**
     * getUserData:(获取用户信息）. <br/>
     *
     * @return json
     */
    @JavascriptInterface
    public String getUserData() {
        // Starts from the UserData cached under XINXIN_REDPACKET_USERDATA, or from a new one. The
        // session fields below are then overwritten, so cached values for them never reach the
        // page.
        UserData userData = SPUtils.getObj(mActivity, "XINXIN_REDPACKET_USERDATA", null, UserData.class);
        if (userData == null){
            userData = new UserData();
        }
        String user_id = "";
        String session_id = "";
        String user_name = "";
        String phone = "";
        String real_name = "";
        String card_id = "";
        int bindWx = 0;
        // Without a login session the page receives empty strings and bind_wx 0.
        if (XxBaseInfo.gSessionObj != null) {
            user_id = XxBaseInfo.gSessionObj.getUid();
            session_id = XxBaseInfo.gSessionObj.getSessionid();
            user_name = XxBaseInfo.gSessionObj.getUname();
            phone = XxBaseInfo.gSessionObj.getPhone();
            real_name = XxBaseInfo.gSessionObj.getTrue_name();
            card_id = XxBaseInfo.gSessionObj.getId_card();
            bindWx = XxBaseInfo.gSessionObj.getBind_wechat();
        }
        // The Wx app id comes from the manifest meta-data key XX_WX_APPID and is sent even when no
        // session exists.
        String wxAppId = XXHttpUtils.getStringFromMetaData(mActivity, "XX_WX_APPID");
        userData.setWx_app_id(wxAppId);
        userData.setUser_id(user_id);
        userData.setSession_id(session_id);
        userData.setUser_name(user_name);
        userData.setPhone(phone);
        userData.setReal_name(real_name);
        userData.setCard_id(card_id);
        userData.setBind_wx(bindWx);

        Log.i(TAG, "getUserData: user_id=" + user_id);
        return JsonUtils.toJson(userData);
    }

    /**
     * bindWeChat:(绑定微信). <br/>
     *
     * @param callback js 回调的函数名
     */
    @JavascriptInterface
    public void bindWeChat(final String callback) {
        Log.i(TAG, "bindWeChat: " + callback);
        // The authorization code in the response is exchanged with the server in initBaseResp,
        // which then calls the page's named JavaScript function.
        OauthApi.getInstance().sendReqToWx(mActivity, new OauthAPICallback() {
            @Override
            public void onOauthCallback(AuthRespBean oauthResp) {
                initBaseResp(oauthResp.getCode(), callback);
            }
        });
    }

    /**
     * getCashCoupon:(获取 兑换代金券). <br/>
     *
     * @param code             券码
     * @param price            金额
     */
    @JavascriptInterface
    public void getCashCoupon(String code, float price) {
        Log.i(TAG, "getCashCoupon: " + code + " price：" + price);
        // The event carrying price and code is posted before finish, so it is sent even though the
        // page closes right after.
        EventBus.getDefault().post(new PayCouponEvent(price, code));
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * getBindPhone:(获取绑定手机号码). <br/>
     *
     * @param success             true:绑定成功，false:绑定失败
     * @param mobile_phone        手机号码
     */
    @JavascriptInterface
    public void getBindPhone(boolean success, String mobile_phone) {
        this.isSuccess = success;
        Log.i(TAG, "getBindPhone: " + success + " mobile_phone：" + mobile_phone);
        // Success marks the phone as bound in two places: in the session as the string "1" and on
        // the SDK user as the int 1. It then notifies the connect layer.
        if (success) {
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setBindPhone("1");
                XxBaseInfo.gSessionObj.setPhone(mobile_phone);
            }
            if (XXSDK.getInstance().getUser() != null) {
                XXSDK.getInstance().getUser().setBindPhone(1);
            }
            XxConnectSDK.getInstance().setBindPhoneSucc(1, "绑定成功");
        } else if (isForce) {
            logout();
        }
    }

    /**
     *  实名认证域名
     *
     * @return 域名
     */
    @JavascriptInterface
    public String getDomain(){
        // The host is BaseService's DOMAIN with a "face." label in front, always over https.
        return  "https://face."+BaseService.getInstance().DOMAIN;
    }

    /**
     * getAuthentication:(获取实名认证). <br/>
     *
     * @param success             true:认证成功，false:认证失败
     * @param adult               adult 是否成年 0：未成年 1：成年
     * @param true_name           姓名
     * @param id_card             身份证号
     */
    @JavascriptInterface
    public void getAuthentication(boolean success, int adult, String true_name, String id_card) {
        this.isSuccess = success;
        Log.i(TAG, "getAuthentication: " + success + " adult：" + adult);
        // Only a successful report stores the adult flag, name and ID card, and only when a
        // session exists; in forced mode a failure logs the user out.
        if (success) {
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setAdult(adult);
                XxBaseInfo.gSessionObj.setTrue_name(true_name);
                XxBaseInfo.gSessionObj.setId_card(id_card);
            }
        } else if (isForce) {
            logout();
        }
    }

    private void loadJs(String callback, String data) {

    }

    private String initParams() {
        // IdentityHashMap compares keys by reference, but every key here is a distinct literal.
        // Each put therefore adds one entry, and the JSONObject built below receives them all.
        Map<String, String> map = new IdentityHashMap<>();

        String appid = XxBaseInfo.gAppId;
        Context context = mActivity;
        JSONObject jsonObj = null;
        try {
            // Uses the application context when the bridge was created without an activity.
            if (context == null) {
                context = XXSDK.getInstance().getApplication().getApplicationContext();
            }
            map.put("placeid", CommonFunctionUtils.getSiteId(context));
            map.put("agent_id", CommonFunctionUtils.getAgentId(context));
            map.put("version", CommonFunctionUtils.getVersion(context));
            // Several values are sent under two key spellings, such as versionCode and
            // game_version_code, so a page reading either name gets the same value.
            map.put("versionCode", CommonFunctionUtils.getVersionCode(context) + "");
            map.put("game_version_code", CommonFunctionUtils.getVersionCode(context) + "");
            map.put("sdkversion", XxBaseInfo.gVersion);
            map.put("sdk_version", XxBaseInfo.gVersion);
            // "339" is gVersion "3.3.9" with the dots removed, so it has to be changed together
            // with that constant.
            map.put("sdkversionCode", "339");
            map.put("sdk_version_code", "339");
            map.put("appid", appid);
            map.put("os", "android");
            map.put("devicebrand", SystemUtil.getDeviceBrand());
            map.put("model", SystemUtil.getSystemModel());
            map.put("systemversion", SystemUtil.getSystemVersion());
            map.put("mnos", SystemUtil.getNetworkType(context) + "");
            map.put("mtype", XxBaseInfo.gChannelId);
            map.put("signatureMD5", GetSingInfoUtils.signatureMD5(context));
            map.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(context));
            map.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(context));
            map.put("oaid", XxBaseInfo.gOAId);// oaid
            map.put("pkg", context.getPackageName());// 游戏渠道包名
            map.put("uuid", Util.getDeviceParams(context));// 设备唯一标识
            map.put("memory", MobileInfoUtil.getRamTotalMemory(context));
            map.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
            map.put("cpu_name", MobileInfoUtil.getCpuHardWare());
            map.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFreq());
            map.put("cpu_count", MobileInfoUtil.getCpuCores() + "");
            map.put("disk_size", MobileInfoUtil.getRomTotalMemory());
            map.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
            map.put("resolution", MobileInfoUtil.getScreenResolution(context));
            jsonObj = new JSONObject(map);
            Log.i(TAG, "initParams: " + jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // jsonObj is built only after every put has succeeded, so if any getter throws, the page
        // receives an empty string instead of partial JSON.
        return jsonObj == null ? "" : jsonObj.toString();
    }

    private void initBaseResp(String wxCode, final String callback) {
        // The request is built on the UI thread because it shows a progress dialog over mActivity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = BaseService.getInstance().TENCENT_WX_AUTHOR();
                XxHttpUtils.getInstance().post()
                        .url(url)
                        .addParams("source", "partner")
                        .addParams("wx_app_id", XXHttpUtils.getStringFromMetaData(mActivity, "XX_WX_APPID"))
                        .addParams("bind_wx", "1")
                        .isShowprogressDia(true, mActivity)
                        .addParams("code", wxCode)
                        .build()
                        .execute(new CallBackAdapter<WxAuthRespBean>(WxAuthRespBean.class) {

                            @Override
                            protected void onError(int ret, String msg) {
                                // Failure also calls the same JavaScript function with no
                                // arguments, after a toast showing the server message.
                                Log.e(TAG, "onError: " + ret + "::" + msg);
                                ToastUtils.toastShow(mActivity, msg);
                                if (mWebview != null) {
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // post queues the call on the WebView's thread;
                                            // loadUrl with a javascript: URL runs the function
                                            // inside the page.
                                            mWebview.loadUrl("javascript:xxWapMixedSDK." + callback + "()");
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void onNext(WxAuthRespBean authRespBean) {
                                Log.i(TAG, "bindWeChat: " + callback);
                                // Records the binding locally, so later getUserData calls report
                                // bind_wx as 1.
                                if (XxBaseInfo.gSessionObj != null) {
                                    XxBaseInfo.gSessionObj.setBind_wechat(1);
                                }
                                if (mWebview != null) {
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl("javascript:xxWapMixedSDK." + callback + "()");
                                        }
                                    });
                                }
                            }

                        });

            }
        });
    }
}
