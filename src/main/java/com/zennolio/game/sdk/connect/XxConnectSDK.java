/*
 * Holds SDK-wide state that the game and the SDK share, through one lazily created instance. It
 * keeps the login platform flag that initSDK copies from the login config, and the pay parameters
 * that XxAPI.pay stores. Its helpers update or clear the logged-in user held by XXSDK. isXinXin
 * reads the logo string loaded from meta-data during initSDK, so its answer only means something
 * after initSDK has run.
 */
package com.zennolio.game.sdk.connect;

import android.text.TextUtils;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * 连接游戏与 SDK 的状态：登录渠道标记、支付参数、用户信息
 */
public class XxConnectSDK {
    private static XxConnectSDK instance;
    /** 登录渠道标记，来自登录配置，默认 "0" */
    public String mLoginPlatformFlag = "0";
    private XXPayParams payParams;

    public static XxConnectSDK getInstance() {
        if (instance == null) {
            instance = new XxConnectSDK();
        }
        return instance;
    }

    /**
     * 是否信信渠道（有信信 logo 标识）
     */
    public boolean isXinXin() {
        return !TextUtils.isEmpty(XxBaseInfo.gXinxinLogo);
    }

    public XXPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(XXPayParams payParams) {
        this.payParams = payParams;
    }

    public void setBindPhoneSucc(int state, String msg) {
        LogUtil.i("bindPhone: " + state + " " + msg);
        // The user may already have been cleared by a logout, so the phone state is only recorded
        // when a user exists.
        if (XXSDK.getInstance().getUser() != null) {
            XXSDK.getInstance().getUser().setBindPhone(state);
        }
    }

    /**
     * 退出登录后清空会话与用户
     */
    public void setUserInfoNull() {
        XxBaseInfo.gSessionObj = null;
        XXSDK.getInstance().setUser(null);
    }
}
