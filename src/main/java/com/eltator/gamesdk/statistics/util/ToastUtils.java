/*
 * Shows a toast through the XX SDK's ToastUtils.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;

public class ToastUtils {

    public static void toastShow(Context context, String msg) {
        com.zennolio.gamesdk.statistics.util.ToastUtils.toastShow(context, msg);
    }
}
