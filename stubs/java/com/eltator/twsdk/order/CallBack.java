/*
 * Stand-in for the ZFT payment service (not served): the answer of ZFTSdk.pay.
 */
package com.eltator.twsdk.order;

public interface CallBack {
    void onSucceed();

    void onFailed(OrderException e);
}
