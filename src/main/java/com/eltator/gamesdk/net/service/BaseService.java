/*
 * Holds the TW payment URLs. They are null until update() first runs and are rebuilt from the XX
 * SDK's current server on each call, so they follow any server change.
 */
package com.eltator.gamesdk.net.service;

/**
 * TW 服务器地址，与 XX SDK 同一设置（com.zennolio.gamesdk.net.service.BaseService.getServer()）。
 * TwHttpUtils.post() 每次先调用 update()，使这些地址随当前设置
 */
public class BaseService {
    public static String BASE_PAY_URL;
    /** 订单查询 */
    public static String PAYQUERY;
    /** 微信支付方式 */
    public static String PAY_WFT_WAY;

    public static void update() {
        String server = com.zennolio.gamesdk.net.service.BaseService.getServer();
        BASE_PAY_URL = server + "/tw/pay";
        PAYQUERY = server + "/tw/payquery";
        PAY_WFT_WAY = server + "/tw/pay_way";
    }
}
