/*
 * Looks up a resource id by type and name through XxUtils.
 */
package com.eltator.gamesdk.utils;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 按名称查找资源 id，与 XX SDK 相同
 */
public class TwUtils {

    public static int addRInfo(String type, String name) {
        return XxUtils.addRInfo(type, name);
    }
}
