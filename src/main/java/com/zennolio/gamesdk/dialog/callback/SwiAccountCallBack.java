/*
 * Implemented by the owner of the auto-login prompt to act on its outcome.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 自动登录框：倒计时结束登录该账号，或切换账号
 */
public interface SwiAccountCallBack {
    void timeOutLogin();

    void swiAccount();
}
