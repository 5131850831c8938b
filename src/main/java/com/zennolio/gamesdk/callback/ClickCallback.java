/*
 * Two-button click callback; DialogManager's common dialog dismisses itself before calling either
 * method.
 */
package com.zennolio.gamesdk.callback;

/**
 * 弹框左右两个按钮的点击回调
 */
public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
