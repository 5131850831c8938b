/*
 * Result of the server logout; XxAPI.logout clears the user only in onNext.
 */
package com.zennolio.gamesdk.callback;

/**
 * 服务器注销登录的结果
 */
public interface UnLoginServiceCallback {
    void onNext();

    void onError(int ret, String msg);
}
