package com.zennolio.redpacket.bean;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * 微信绑定应答
 */
public class WxAuthRespBean extends BaseData {
}
