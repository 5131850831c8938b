/*
 * Lets the retention prompt report the user's choice back to its owner.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 支付挽留框的选择：关闭支付页，或回到支付页
 */
public interface PayOptionCallback {
    void onDisMiss();

    void onNotDismiss();
}
