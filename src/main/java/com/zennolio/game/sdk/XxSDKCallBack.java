/*
 * Methods the game implements to receive init, login, logout, pay and exit results; XXSDK.onResult
 * picks which method receives each code.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.model.ExtensionBean;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface XxSDKCallBack {
    void onInitResult(int state);

    void onLoginResult(XxUser xxUser);

    void onLogoutResult(int state);

    void onPayResult(int state);

    void onExitResult(boolean state);

    void onExtension(ExtensionBean extensionBean);
}
