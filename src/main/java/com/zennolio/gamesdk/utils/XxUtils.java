/*
 * Looks up resource ids by type and name at run time in the app's own package, so SDK layouts and
 * views are found by name.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 按名称查找资源 id
 */
public class XxUtils {

    public static int addRInfo(String type, String name) {
        Context context = XxBaseInfo.gContext != null ? XxBaseInfo.gContext : XXSDK.getInstance().getApplication();
        return addRInfo(context, type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
