/*
 * Reads and writes string values in one private SharedPreferences file; objects are stored as JSON
 * strings and getObj decodes them through JsonUtils.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SDK 的 SharedPreferences 存取
 */
public class SPUtils {
    private static final String FILE_NAME = "xinxin_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but a get right after it already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    /**
     * 读取以 JSON 保存的对象，没有时返回默认值
     */
    public static <T> T getObj(Context context, String key, T defaultValue, Class<T> clazz) {
        String json = get(context, key, "");
        // An absent key and an empty stored string both give the default; otherwise Gson parses
        // the text into clazz.
        return TextUtils.isEmpty(json) ? defaultValue : JsonUtils.fromJson(json, clazz);
    }
}
