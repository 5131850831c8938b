/*
 * LoginByAccountView.addSwitchLinks routes link clicks to these three methods by view id.
 */
package com.zennolio.gamesdk.login.inter;

/**
 * 登录框子界面之间的切换
 */
public interface IClickCallback {
    void onClickRegister();

    void onClickPhoneLogin();

    void onClickAccountLogin();
}
