/*
 * Created by OauthApi only for a successful reply; the code is fixed at construction.
 */
package com.zennolio.thirdlogin.pojo;

/**
 * 微信授权结果：code 为微信返回的授权 code，服务器用它换取 openid
 */
public class AuthRespBean {
    private final String code;

    public AuthRespBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
