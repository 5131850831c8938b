/*
 * Maps the orientation of the current configuration to an ActivityInfo requested-orientation
 * constant.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * @return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 或 SCREEN_ORIENTATION_PORTRAIT
     */
    public static int getScreenOrientation(Context context) {
        // Anything other than landscape, including an undefined orientation, is reported as
        // portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
