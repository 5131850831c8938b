/*
 * Provides show and cancel pairs for two progress dialogs. The static one is shared process-wide,
 * so any caller's cancel closes it.
 */
package com.eltator.gamesdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中提示：一个全局的（静态方法），和各调用方自己的（实例方法）
 */
public class TwLoadingDialog {
    private static ProgressDialog loading;
    private ProgressDialog custom;

    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        // Any dialog already showing is dismissed first, so at most one global loading dialog
        // exists.
        cancelDialogForLoading();
        loading = ProgressDialog.show(context, null, msg, true, cancelable);
    }

    public static void cancelDialogForLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void showCustomDialogForLoading(Context context, String msg) {
        custom = ProgressDialog.show(context, null, msg);
    }

    public void cancelCustomDialogForLoading() {
        if (custom != null) {
            custom.dismiss();
            custom = null;
        }
    }
}
