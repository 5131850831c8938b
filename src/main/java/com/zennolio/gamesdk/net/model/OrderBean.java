/*
 * Order reply with getters only, so order_id and pay_url come solely from the parsed JSON.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 下单应答：订单号与支付页地址
 */
public class OrderBean extends BaseData {
    private String order_id;
    private String pay_url;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_url() {
        return pay_url;
    }
}
