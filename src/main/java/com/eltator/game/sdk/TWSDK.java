/*
 * Fronts the game's SDK calls with one process-wide instance. init stores the Activity and
 * listener, copies manifest meta-data into the TwBaseInfo statics and then starts the Tsdk
 * adapter, so init must run before login, logout, pay, exit or submitExtraData, which all call the
 * adapter. A login from the adapter or from QQ/WeChat authorization arrives as a param and an
 * mtype. It is posted to the server as tw_login, and on success it becomes the XxUser handed to
 * the listener. Payment parameters are parked in TwConnectSDK before the adapter sees them, and
 * the lifecycle methods only forward to the registered TWActivityCallback.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.sdk.login.Tsdk;
import com.eltator.sdk.login.TwSDKAdapter;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;

/**
 * 游戏调用 TW SDK 的入口：运行适配的 SDK（Tsdk），把结果交给游戏
 */
public class TWSDK {
    private static TWSDK instance;
    /**
     * The Activity given to init; also used to show the toast when tw_login fails.
     */
    private Activity context;
    private TWSDKListener listener;
    /**
     * Set only in init; the login, logout, pay, exit and submitExtraData methods dereference it,
     * so calling any of them before init throws NullPointerException.
     */
    private TwSDKAdapter adapter;
    private TWActivityCallback activityCallback;
    /**
     * Set when tw_login succeeds and cleared by logout; keeps its previous value when tw_login
     * fails.
     */
    private XxUser user;

    /**
     * 游戏接收结果：onResult 为结果码（1 初始化，8 登出，10/11/33 支付，34 退出），onLoginResult 为登录的用户
     */
    public interface TWSDKListener {
        void onResult(int code, String msg);

        void onLoginResult(XxUser user);
    }

    public static TWSDK getInstance() {
        if (instance == null) {
            instance = new TWSDK();
        }
        return instance;
    }

    public void init(Activity activity, TWSDKListener listener) {
        this.context = activity;
        this.listener = listener;
        // TwBaseInfo is filled before adapter.init(), so the adapter and later tw_login requests
        // read this game's app key and ids.
        TwBaseInfo.gContext = activity;
        TwBaseInfo.gAppKey = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_APPKEY");
        TwBaseInfo.gChannelId = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_CHANNELID");
        TwBaseInfo.gQQAppId = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_QQAPPID");
        TwBaseInfo.gWXAppId = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_WXAPPID");
        TwBaseInfo.gTencentMtype = TWHttpUtils.getStringFromMetaData(activity, "ELTATOR_TENCENT_MTYPE");
        // The adapter gets its Activity before init so init can use it.
        adapter = Tsdk.getInstance();
        adapter.setActivity(activity);
        adapter.init();
    }

    public Activity getContext() {
        return context;
    }

    public XxUser getUser() {
        return user;
    }

    public void setActivityCallback(TWActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Passes a result code straight to the game listener; the code is dropped if init has not
     * supplied a listener.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * 适配 SDK 登录成功：用其登录参数登录 TW 服务器
     */
    public void onLoginResult(String param, String mtype) {
        twLogin(param, mtype);
    }

    /**
     * QQ、微信授权成功：用其登录参数登录 TW 服务器
     */
    public void onWXQQLoginResult(String param, String mtype) {
        twLogin(param, mtype);
    }

    /**
     * Both login paths end here: posts do=tw_login with the given param and mtype plus the app key
     * read in init.
     */
    private void twLogin(String param, String mtype) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("tw_login")
                .addParams("param", param)
                .addParams("mtype", mtype)
                .addParams("appkey", TwBaseInfo.gAppKey)
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn bean) {
                        // The uid arrives as text and must parse as a decimal long; Long.parseLong
                        // throws NumberFormatException otherwise.
                        user = new XxUser(true, Long.parseLong(bean.getUid()), bean.getUname(), bean.getSessionid());
                        if (listener != null) {
                            listener.onLoginResult(user);
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // On failure only the server msg is toasted; the listener gets no login
                        // call and user keeps its old value.
                        ToastUtils.toastShow(context, msg);
                    }
                });
    }

    public void login() {
        adapter.login();
    }

    public void logout() {
        // user is cleared before the adapter logs out, so getUser returns null from here on,
        // whatever the adapter's logout later reports.
        user = null;
        adapter.logout();
    }

    public void pay(TWPayParams params) {
        // Stored first so that code reached from adapter.pay can read the same params through
        // TwConnectSDK.getInstance().getPayParams().
        TwConnectSDK.getInstance().setPayParams(params);
        adapter.pay(params);
    }

    public void exit() {
        adapter.exit();
    }

    public void submitExtraData(TWUserExtraData extraData) {
        adapter.submitExtraData(extraData);
    }

    // ---- the game's Activity lifecycle, handed to the adapter's callback
    public void onResume() {
        // Until an adapter registers through setActivityCallback, lifecycle events are silently
        // dropped; every forwarding method below uses the same null check.
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallback != null) {
            activityCallback.onWindowFocusChanged(hasFocus);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onCreate(Bundle bundle) {
        if (activityCallback != null) {
            activityCallback.onCreate(bundle);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
