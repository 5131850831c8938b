package com.zennolio.gamesdk.callback;

import com.zennolio.game.sdk.XXCode;

/**
 * 退出游戏弹框的回调
 */
public interface XxExitListener {
    /**
     * @param code 退出成功的结果码 {@link XXCode#CODE_EXIT_SUCCESS}
     */
    void exitSuccess(int code);
}
