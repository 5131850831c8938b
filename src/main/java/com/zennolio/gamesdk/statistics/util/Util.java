/*
 * Produces the device id used by statistics, falling back from the system ANDROID_ID to a UUID
 * kept in the SDK's shared preferences.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.UUID;

public class Util {

    /**
     * 设备唯一标识：ANDROID_ID，取不到时为首次生成并保存的 UUID
     */
    public static String getDeviceParams(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.get(context, "XINXIN_UUID", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // Saving the UUID on first generation keeps the fallback id the same across calls
                // and app restarts.
                SPUtils.put(context, "XINXIN_UUID", id);
            }
        }
        return id;
    }
}
