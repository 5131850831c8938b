package com.eltator.game.sdk;

import com.zennolio.game.sdk.XXPayParams;

/**
 * 支付参数：与 XX SDK 的支付参数字段相同
 */
public class TWPayParams extends XXPayParams {
}
