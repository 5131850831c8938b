package com.zennolio.gamesdk.callback;

/**
 * 退出游戏弹框的回调
 */
public interface XxExitListener {
    /**
     * @param code 退出成功的结果码（54）
     */
    void exitSuccess(int code);
}
