/*
 * Response model for sdk_heepay_wx that holds the token_id, agent_id and agent_bill_id the payment
 * plugin needs; all three are read-only strings.
 */
package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * sdk_heepay_wx 的应答：Heepay 插件的支付参数
 */
public class HeepayInfo extends BaseData {
    private String token_id;
    private String agent_id;
    private String agent_bill_id;

    public String getToken_id() {
        return token_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }
}
