/*
 * Returns the XX SDK device parameters under the TW package.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;

public class Util {

    /**
     * 设备唯一标识，与 XX SDK 相同
     */
    public static String getDeviceParams(Context context) {
        return com.zennolio.gamesdk.statistics.util.Util.getDeviceParams(context);
    }
}
