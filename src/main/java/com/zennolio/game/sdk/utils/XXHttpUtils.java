/*
 * Reads values from the game's manifest meta-data. A lookup failure or a missing key becomes an
 * empty string, so callers can test the result with TextUtils.isEmpty instead of checking for
 * null.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取游戏 AndroidManifest 中的 meta-data
 */
public class XXHttpUtils {

    private static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An app without any meta-data has a null Bundle, so that case returns null instead of
            // throwing.
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 值的文本，没有时为 ""
     */
    public static String getStringFromMetaData(Context context, String key) {
        Object value = getMetaData(context, key);
        // String.valueOf makes numeric or boolean meta-data usable as text; for example, an
        // integer 123 becomes "123".
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBooleanFromMetaData(Context context, String key) {
        // Only the text "true", in any letter case, gives true; a missing key yields "" and so
        // false.
        return Boolean.parseBoolean(getStringFromMetaData(context, key));
    }
}
