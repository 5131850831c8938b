/*
 * Reads a string meta-data value from the game's manifest by delegating to XXHttpUtils.
 */
package com.eltator.game.sdk.utils;

import android.content.Context;

import com.zennolio.game.sdk.utils.XXHttpUtils;

/**
 * 读取游戏 AndroidManifest 中的 meta-data
 */
public class TWHttpUtils {

    public static String getStringFromMetaData(Context context, String key) {
        return XXHttpUtils.getStringFromMetaData(context, key);
    }
}
