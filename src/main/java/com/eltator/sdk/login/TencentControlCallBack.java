/*
 * Implemented to set up QQ and WeChat login, start WeChat login, and forward QQ's Activity result.
 */
package com.eltator.sdk.login;

import android.app.Activity;
import android.content.Intent;

/**
 * QQ、微信授权登录
 */
public interface TencentControlCallBack {

    void initQqAndQxLogin(Activity activity);

    void doWXLogin(Activity activity);

    void onQQActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 微信授权结果交给 TW 登录
     */
    void toGetWXOpenid(String result);
}
