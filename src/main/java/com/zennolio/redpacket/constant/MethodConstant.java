/*
 * Holds H5 method names and a check for the mixed SDK page mode, read from XxBaseInfo each time it
 * is called.
 */
package com.zennolio.redpacket.constant;

import android.text.TextUtils;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * H5 页面的方法名（页面地址的 method 参数）
 */
public class MethodConstant {
    /** 实名认证 */
    public static final String REAL_NAME = "real_name";
    /** 订单支付页：离开时先问原因（PayTipsDialog） */
    public static final String PAY = "pay";

    /**
     * 是否使用混版 SDK 的 H5 页面（通过 URL 进入且有页面地址）
     */
    public static boolean MORI_SDK_URL() {
        // True only if the SDK was entered by URL and MIXED_SDK_URL is neither null nor empty.
        return XxBaseInfo.SDK_ENTER_BY_URL && !TextUtils.isEmpty(XxBaseInfo.MIXED_SDK_URL);
    }
}
