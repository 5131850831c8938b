/*
 * Response model for zhipay_wx_wap; platform is kept as a string that holds one of the codes
 * listed above.
 */
package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * zhipay_wx_wap 的应答：微信支付方式（0 Heepay，1 SwiftPass，2 网页，3 ZFT）
 */
public class WxPlatform extends BaseData {
    private String platform;

    public String getPlatform() {
        return platform;
    }
}
