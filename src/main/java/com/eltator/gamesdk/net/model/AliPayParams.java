/*
 * Response model for alipay_aop; its orderString field holds the order string passed to Alipay.
 */
package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * alipay_aop 的应答：支付宝 App 支付的订单串
 */
public class AliPayParams extends BaseData {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
