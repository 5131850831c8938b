/*
 * Base for the third-party SDK that TWSDK drives. TWSDK calls setActivity, then init, then login,
 * logout, pay, exit and submitExtraData as the game asks.
 */
package com.eltator.sdk.login;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;

/**
 * TWSDK 运行的第三方 SDK 适配
 */
public abstract class TwSDKAdapter {
    protected Activity activity;
    /**
     * Starts at StateDefault for every adapter.
     */
    protected TwSDKState.SDKState state = TwSDKState.SDKState.StateDefault;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(TWPayParams params);

    public abstract void exit();

    public abstract void submitExtraData(TWUserExtraData extraData);

    /**
     * 第三方登录结果转成 TW 登录参数
     */
    protected abstract String getThirdLoginParam(String openId, String accessToken);
}
