/*
 * Immutable pay result posted on the TW EventBus, pairing one of the codes above with a message.
 */
package com.eltator.mobile.eventbus;

/**
 * 支付结果：10 成功，11 失败（查询订单），33 取消，10033 失败并显示 msg
 */
public class PayResultEvent {
    private final int payCode;
    private final String msg;

    public PayResultEvent(int payCode, String msg) {
        this.payCode = payCode;
        this.msg = msg;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getMsg() {
        return msg;
    }
}
