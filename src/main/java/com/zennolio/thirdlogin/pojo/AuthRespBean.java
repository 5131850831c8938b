package com.zennolio.thirdlogin.pojo;

/**
 * 微信授权结果：openId 存放微信返回的授权 code，服务器用它换取 openid
 */
public class AuthRespBean {
    private final String openId;

    public AuthRespBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
