/*
 * Keeps the accounts that have logged in as a JSON array in the SDK's shared preferences. Saving
 * reads the stored list, drops any entry with the same user name and inserts the new one first.
 * Both methods take their context from XxBaseInfo.gContext or, when that is null, the SDK
 * application, so callers pass none.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 登录过的账号，由 SDK 保存（最近登录的在前）
 */
public class LoginInfoUtils {
    private static final String KEY = "XINXIN_LOGIN_INFO";

    public static List<LoginInfo> getLoginInfo() {
        // With nothing stored, getObj returns the empty default array; wrapping in ArrayList gives
        // callers a list they can modify.
        LoginInfo[] infos = SPUtils.getObj(context(), KEY, new LoginInfo[0], LoginInfo[].class);
        return new ArrayList<>(Arrays.asList(infos));
    }

    public static void saveLoginInfo(String uname, String pwd) {
        List<LoginInfo> infos = getLoginInfo();
        for (Iterator<LoginInfo> it = infos.iterator(); it.hasNext(); ) {
            if (it.next().uname.equals(uname)) {
                it.remove();
            }
        }
        // Example: stored [b, a], saving a gives [a, b]; the list is never trimmed, so it grows
        // with each new user name.
        infos.add(0, new LoginInfo(uname, pwd));
        SPUtils.put(context(), KEY, JsonUtils.toJson(infos));
    }

    private static Context context() {
        return XxBaseInfo.gContext != null ? XxBaseInfo.gContext : XXSDK.getInstance().getApplication();
    }

    public static class LoginInfo {
        public final String uname;
        public final String pwd;

        public LoginInfo(String uname, String pwd) {
            this.uname = uname;
            this.pwd = pwd;
        }
    }
}
