/*
 * Exposes the SDK's entry points to the game through one lazily created instance, and every result
 * for the game goes through XXSDK.onResult with an XXCode value. initSDK must run first: it stores
 * the Activity and callback, loads the app id, key, channel and logo from meta-data into
 * XxBaseInfo, and fetches the login config that later dialogs read from SharedPreferences. login,
 * pay and submitExtendData build POST requests from XxBaseInfo's globals, so they depend on init
 * and, for session fields, on a completed login. The lifecycle methods only log.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.dialog.LoginDialog;
import com.zennolio.gamesdk.dialog.SwiAccountLoadingDialog;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.dialog.callback.SwiAccountCallBack;
import com.zennolio.gamesdk.login.LoginByAccountView;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.OrderBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.redpacket.constant.MethodConstant;

import java.util.List;
import java.util.Map;

/**
 * 游戏调用 SDK 的入口
 */
public class XxAPI {
    private static XxAPI instance;

    public static XxAPI getInstance() {
        if (instance == null) {
            instance = new XxAPI();
        }
        return instance;
    }

    /**
     * 初始化：读取 meta-data，向服务器取登录配置（存为 SP 的 LOGINDATA），结果经 onInitResult 返回
     */
    public void initSDK(final Activity activity, Bundle savedInstanceState, XxSDKCallBack callBack) {
        // Kept as the global context; DialogManager.showContactCustomerServices shows its dialog
        // on this Activity.
        XxBaseInfo.gContext = activity;
        XXSDK.getInstance().setApplication(activity.getApplication());
        XXSDK.getInstance().setSDKCallBack(callBack);
        // A missing meta-data key leaves its value as an empty string, and that empty string is
        // then sent in the login_config request.
        XxBaseInfo.gAppId = XXHttpUtils.getStringFromMetaData(activity, XXCode.XINXIN_APPID);
        XxBaseInfo.gAppKey = XXHttpUtils.getStringFromMetaData(activity, XXCode.XINXIN_APPKEY);
        XxBaseInfo.gChannelId = XXHttpUtils.getStringFromMetaData(activity, XXCode.XINXIN_CHANNELID);
        XxBaseInfo.gXinxinLogo = XXHttpUtils.getStringFromMetaData(activity, XXCode.XINXIN_LOGO);
        String server = XXHttpUtils.getStringFromMetaData(activity, XXCode.XINXIN_SERVER);
        // Only a non-empty XINXIN_SERVER value reaches BaseService.setServer; otherwise setServer
        // isn't called.
        if (!TextUtils.isEmpty(server)) {
            BaseService.setServer(server);
        }
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("login_config")
                .addParams("appid", XxBaseInfo.gAppId)
                .addParams("channel", XxBaseInfo.gChannelId)
                .build()
                .execute(new Callback<LoginConfigBean>(LoginConfigBean.class) {
                    @Override
                    protected void onNext(LoginConfigBean bean) {
                        // The whole config data is stored as JSON under LOGINDATA, so
                        // ContactCustomerDialog can later show the support QQ and phone without
                        // another request.
                        SPUtils.put(activity, "LOGINDATA", JsonUtils.toJson(bean.getData()));
                        XxBaseInfo.MIXED_SDK_URL = bean.getData().getMixed_sdk_url();
                        // Replaces XxConnectSDK's default of "0" with the server's value.
                        XxConnectSDK.getInstance().mLoginPlatformFlag = bean.getData().getLogin_platform_flag();
                        // Success is reported only after the config has been stored, so a game
                        // that waits for this result finds LOGINDATA in place.
                        XXSDK.getInstance().onResult(XXCode.CODE_INIT_SUCCESS, "init success");
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // A failed config request reports CODE_INIT_FAIL with the message it
                        // received; LOGINDATA and the platform flag keep their previous values.
                        XXSDK.getInstance().onResult(XXCode.CODE_INIT_FAIL, msg);
                    }
                });
    }

    // ---- login, logout
    /**
     * 没有保存的账号（或账号没有保存密码，如手机登录）时打开登录框；有时自动登录最近的账号（可切换账号）
     */
    public void login(final Activity activity) {
        List<LoginInfoUtils.LoginInfo> infos = LoginInfoUtils.getLoginInfo();
        // The || short-circuits, so infos.get(0) is only read when the list isn't empty.
        if (infos.isEmpty() || TextUtils.isEmpty(infos.get(0).pwd)) {
            new LoginDialog().show(activity.getFragmentManager(), LoginByAccountView.DIALOG_TAG);
            return;
        }
        final LoginInfoUtils.LoginInfo info = infos.get(0);
        SwiAccountLoadingDialog dialog = new SwiAccountLoadingDialog();
        // timeOutLogin signs in with the saved name and password, while swiAccount ignores them
        // and opens the normal login dialog.
        dialog.setSwiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void timeOutLogin() {
                LoginByAccountView.login(activity, info.uname, info.pwd);
            }

            @Override
            public void swiAccount() {
                new LoginDialog().show(activity.getFragmentManager(), LoginByAccountView.DIALOG_TAG);
            }
        }, info.uname);
        dialog.show(activity.getFragmentManager(), "SwiAccountLoadingDialog");
    }

    /**
     * 服务器注销后清空用户，经 onLogoutResult 通知游戏
     */
    public void logout(final Activity activity) {
        // The user is cleared only after the server confirms. On error, the local session and user
        // stay as they were and only a toast is shown, so the game gets no logout result.
        ServicesUtil.unLogin(activity, new UnLoginServiceCallback() {
            @Override
            public void onNext() {
                // Clears XxBaseInfo.gSessionObj, so later requests send an empty phpsessid or uid.
                XxConnectSDK.getInstance().setUserInfoNull();
                XXSDK.getInstance().onResult(XXCode.CODE_LOGOUT_SUCCESS, "logout success");
            }

            @Override
            public void onError(int ret, String msg) {
                ToastUtils.toastShow(activity, msg);
            }
        });
    }

    // ---- exit, pay, role data
    /**
     * 退出弹框：确认退出时经 onExitResult(true) 通知游戏
     */
    public void exit(Activity activity) {
        new XxExitDialog(new XxExitListener() {
            @Override
            public void exitSuccess(int code) {
                // The dialog chooses the code, so onResult receives whatever value the listener is
                // given, such as CODE_EXIT_SUCCESS.
                XXSDK.getInstance().onResult(code, "exit success");
            }
        }).show(activity.getFragmentManager(), "XxExitDialog");
    }

    /**
     * 支付：服务器按参数下单（订单号写回参数），在 SDK 的网页里打开订单的支付页
     */
    public void pay(final Activity activity, final XXPayParams params) {
        // The params are stored before the request so other code can read them through
        // getPayParams; the same object later receives the order id.
        XxConnectSDK.getInstance().setPayParams(params);
        // The fixed fields go first, then every field of params. The progress dialog is tied to
        // the activity, and without a session phpsessid is sent as an empty string.
        addFields(XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, activity)
                .addDo("order")
                .addParams("appid", XxBaseInfo.gAppId)
                .addParams("site_id", CommonFunctionUtils.getSiteId(activity))
                .addParams("phpsessid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getSessionid()), params)
                .build()
                .execute(new Callback<OrderBean>(OrderBean.class) {
                    @Override
                    protected void onNext(OrderBean order) {
                        // The order id is written into the caller's params object, so the game and
                        // getPayParams both see it because they hold the same reference.
                        params.setOrderID(order.getOrder_id());
                        XxWebActivity_redpacket.startAct(activity, order.getPay_url(), MethodConstant.PAY, false);
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(activity, msg);
                        // A failed order is both shown as a toast and reported as CODE_PAY_FAIL;
                        // this method reports no success, because payment continues in the web
                        // page.
                        XXSDK.getInstance().onResult(XXCode.CODE_PAY_FAIL, msg);
                    }
                });
    }

    /**
     * 上报角色数据
     */
    public void submitExtendData(Activity activity, XXUserExtraData extraData) {
        // CallBackAdapter receives the result, and this method reports nothing to the game,
        // whether the upload succeeds or fails.
        addFields(XxHttpUtils.getInstance().postBASE_URL()
                .addDo("role_data")
                .addParams("appid", XxBaseInfo.gAppId)
                .addParams("uid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid()), extraData)
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class));
    }

    /**
     * 对象的每个字段作一个参数
     */
    private static XxHttpUtils.Builder addFields(XxHttpUtils.Builder builder, Object bean) {
        // Gson turns the bean into a JSON object, and each top-level entry becomes one request
        // parameter; for example, a field roleLevel of 5 becomes roleLevel="5". By default Gson
        // leaves out null fields, so they are not sent.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            // getAsString handles numbers, strings and booleans but throws for a nested object or
            // array, so beans passed here must hold only such simple fields.
            builder.addParams(field.getKey(), field.getValue().getAsString());
        }
        return builder;
    }

    // ---- the game's Activity lifecycle
    public void onResume() {
        // These hooks only log, so the lifecycle events the game forwards show up in the SDK log.
        LogUtil.i("onResume");
    }

    public void onPause() {
        LogUtil.i("onPause");
    }

    public void onStart() {
        LogUtil.i("onStart");
    }

    public void onRestart() {
        LogUtil.i("onRestart");
    }

    public void onStop() {
        LogUtil.i("onStop");
    }

    public void onDestroy() {
        LogUtil.i("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("onConfigurationChanged");
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("onSaveInstanceState");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult " + requestCode);
    }
}
