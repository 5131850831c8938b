/*
 * Reads channel ids from manifest meta-data and the app's version from the package manager. When
 * the value or package is missing, it returns an empty string, zero or false instead of throwing.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennolio.game.sdk.utils.XXHttpUtils;

/**
 * 渠道与应用信息
 */
public class CommonFunctionUtils {

    /**
     * 推广位 id：meta-data XINXIN_SITEID
     */
    public static String getSiteId(Context context) {
        // XxAPI.pay sends this value as site_id; a missing key gives an empty string.
        return XXHttpUtils.getStringFromMetaData(context, "XINXIN_SITEID");
    }

    /**
     * 渠道代理 id：meta-data XINXIN_AGENTID
     */
    public static String getAgentId(Context context) {
        return XXHttpUtils.getStringFromMetaData(context, "XINXIN_AGENTID");
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // If package info can't be found, this returns "" and getVersionCode returns 0.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Any package name the package manager can't find counts as not installed.
        return getPackageInfo(context, packageName) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks for basic package info only, which already includes versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
