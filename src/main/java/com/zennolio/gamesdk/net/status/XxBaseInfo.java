/*
 * Process-wide SDK state held in public static fields that other code writes and reads directly.
 * For example, the H5 bridge updates the login session after phone binding or identity checks, and
 * the update dialog reads the channel mark to pick its layout.
 */
package com.zennolio.gamesdk.net.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.zennolio.gamesdk.net.model.LoginReturn;

public class XxBaseInfo {
    public static final String gVersion = "3.3.9";// SDK 版本号
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//ActivityInfo.SCREEN_ORIENTATION_PORTRAIT竖屏，ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE横屏
    public static String gAppId = "";
    public static String gAppKey = "";
    /**
     * LoginDataUtil reads stored config through this context and falls back to the application
     * context while it is null.
     */
    public static Context gContext = null;//当前的activity 上下文
    public static String gChannelId = null;
    public static String[] gImeis = null;
    public static boolean isYsdk = false;
    public static int isHaveAccountUpgrade = 0;   //是否有账号升级，0表示没有，1表示有
    // 玩家登录会话，仅在玩家登录成功后有值
    public static volatile LoginReturn gSessionObj = null;
    /**
     * VersionUpdateDialog maps the values "1" to "5" to variant layouts; any other value,
     * including the empty default, selects its plain layout.
     */
    public static String gXinxinLogo = "";//信信渠道唯一标识，判断 信信登录及相关弹框界面是否需要显示信信logo
    public static int gFloatViewPosition = 0;//浮标初始位置
    public static String gOAId = "";     // oaid
    public static String gDes = "";
    public static int gAgreementChecked = 1;//隐私协议选中状态

    public static String MIXED_SDK_URL="";//混版SDK页面H5 URL 地址
    public static boolean SDK_ENTER_BY_URL = false;//是否是通过URL 进入混版SDK
}
