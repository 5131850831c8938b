/*
 * Response model for wft_wx and zhipay_wx that carries a payment token_id and orderid, both
 * read-only here.
 */
package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * wft_wx、zhipay_wx 的应答：支付令牌与订单号
 */
public class AlipayOrderResult extends BaseData {
    private String token_id;
    private String orderid;

    public String getToken_id() {
        return token_id;
    }

    public String getOrderid() {
        return orderid;
    }
}
