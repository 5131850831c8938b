package com.eltator.game.sdk;

import com.zennolio.game.sdk.XXUserExtraData;

/**
 * 角色数据：与 XX SDK 的角色数据字段相同
 */
public class TWUserExtraData extends XXUserExtraData {
}
