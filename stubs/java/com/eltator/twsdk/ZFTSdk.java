/*
 * Stand-in for the ZFT payment service (not served): pay() answers at once, unpaid (onFailed)
 * unless a test sets paid.
 */
package com.eltator.twsdk;

import com.eltator.twsdk.order.CallBack;
import com.eltator.twsdk.order.OrderException;

import org.json.JSONObject;

public class ZFTSdk {
    private static final ZFTSdk INSTANCE = new ZFTSdk();
    /** set by a test: the next payments succeed */
    public static boolean paid;

    public static ZFTSdk getInstance() {
        return INSTANCE;
    }

    public void pay(String payType, JSONObject params, CallBack callBack) {
        if (paid) {
            callBack.onSucceed();
        } else {
            callBack.onFailed(new OrderException(-1, "订单未支付"));
        }
    }
}
