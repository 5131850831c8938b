/*
 * Process-wide core that holds the Application, the logged-in XxUser and the game's XxSDKCallBack.
 * onLoginResult stores the user before telling the callback. onResult logs every code and then
 * routes it by XXCode to one callback method. Both methods notify no one until setSDKCallBack is
 * called, though onLoginResult still stores the user.
 */
package com.zennolio.game.sdk;

import android.app.Application;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * SDK 核心：保存应用、当前用户与游戏回调，并把结果码分发给回调
 */
public class XXSDK {
    private static XXSDK instance;
    private Application application;
    private XxUser user;
    private XxSDKCallBack callBack;

    public static XXSDK getInstance() {
        if (instance == null) {
            instance = new XXSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public XxUser getUser() {
        return user;
    }

    public void setUser(XxUser user) {
        this.user = user;
    }

    public void setSDKCallBack(XxSDKCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 登录成功：保存用户并通知游戏
     */
    public void onLoginResult(XxUser user) {
        this.user = user;
        if (callBack != null) {
            callBack.onLoginResult(user);
        }
    }

    public void onResult(int code, String msg) {
        // Logged before the null check, so codes are recorded even when no callback is set.
        LogUtil.i("onResult: " + code + " " + msg);
        if (callBack == null) {
            return;
        }
        // For example, 11 calls onPayResult(11) and 54 calls onExitResult(true); 34 matches no
        // case and is dropped.
        switch (code) {
            case XXCode.CODE_INIT_SUCCESS:
            case XXCode.CODE_INIT_FAIL:
                callBack.onInitResult(code);
                break;
            case XXCode.CODE_LOGOUT_SUCCESS:
                callBack.onLogoutResult(code);
                break;
            case XXCode.CODE_PAY_SUCCESS:
            case XXCode.CODE_PAY_FAIL:
            case XXCode.CODE_PAY_CANCEL:
                callBack.onPayResult(code);
                break;
            case XXCode.CODE_EXIT_SUCCESS:
                callBack.onExitResult(true);
                break;
            default:
                break;
        }
    }
}
