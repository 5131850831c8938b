/*
 * Implemented by whoever must react once the password change completes.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 密码重置成功
 */
public interface ChangePsdCallBack {
    void changePsdSucceed();
}
