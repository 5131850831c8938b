/*
 * Passes the site id, agent id and installed-package checks straight to
 * com.zennolio.gamesdk.base.CommonFunctionUtils, so TW code can call them under its own package.
 */
package com.eltator.gamesdk.base;

import android.content.Context;

/**
 * 渠道与应用信息，与 XX SDK 相同
 */
public class CommonFunctionUtils {

    public static String getSiteId(Context context) {
        return com.zennolio.gamesdk.base.CommonFunctionUtils.getSiteId(context);
    }

    public static String getAgentId(Context context) {
        return com.zennolio.gamesdk.base.CommonFunctionUtils.getAgentId(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return com.zennolio.gamesdk.base.CommonFunctionUtils.isAppInstalled(context, packageName);
    }
}
