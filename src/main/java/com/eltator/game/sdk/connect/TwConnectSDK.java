/*
 * Holds the one set of payment parameters most recently passed to TWSDK.pay so that later payment
 * steps can read them back; each pay call overwrites the previous set.
 */
package com.eltator.game.sdk.connect;

import com.eltator.game.sdk.TWPayParams;

/**
 * 保存当前支付参数
 */
public class TwConnectSDK {
    private static TwConnectSDK instance;
    private TWPayParams payParams;

    public static TwConnectSDK getInstance() {
        if (instance == null) {
            instance = new TwConnectSDK();
        }
        return instance;
    }

    public TWPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(TWPayParams payParams) {
        this.payParams = payParams;
    }
}
