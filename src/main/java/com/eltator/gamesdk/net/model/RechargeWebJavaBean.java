/*
 * Response model whose pay_url names the web payment page to open.
 */
package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * 网页支付的应答：支付页地址
 */
public class RechargeWebJavaBean extends BaseData {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
