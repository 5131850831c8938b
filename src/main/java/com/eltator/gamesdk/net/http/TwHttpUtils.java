/*
 * Singleton request builder that refreshes the BaseService URLs from the current server before
 * every post, so postBASE_PAY_URL targets whichever server is currently set.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.http.XxHttpUtils;

/**
 * TW SDK 的 HTTP 请求，交给 XX SDK 的 XxHttpUtils
 */
public class TwHttpUtils extends XxHttpUtils {
    private static TwHttpUtils instance;

    public static TwHttpUtils getInstance() {
        if (instance == null) {
            instance = new TwHttpUtils();
        }
        return instance;
    }

    /**
     * 地址由 url() 给出；先按当前服务器设置更新 BaseService 的地址
     */
    @Override
    public Builder post() {
        BaseService.update();
        return super.post();
    }

    public Builder postBASE_PAY_URL() {
        // post() is evaluated before its url argument, so BASE_PAY_URL has already been refreshed
        // when it is read.
        return post().url(BaseService.BASE_PAY_URL);
    }
}
