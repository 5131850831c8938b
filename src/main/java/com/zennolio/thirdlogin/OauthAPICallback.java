/*
 * Implemented by callers of OauthApi.sendReqToWx; OauthApi calls it at most once per request.
 */
package com.zennolio.thirdlogin;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

/**
 * 微信授权成功的回调
 */
public interface OauthAPICallback {
    void onOauthCallback(AuthRespBean oauthResp);
}
