/*
 * Process-wide statics that TWSDK.init fills from manifest meta-data; the strings start empty and
 * gContext starts null, so code run before init sees those defaults.
 */
package com.eltator.gamesdk.net.status;

import android.content.Context;

/**
 * TW SDK 的全局信息，TWSDK 初始化时从游戏的 meta-data 读取
 */
public class TwBaseInfo {
    public static Context gContext = null;//当前的activity 上下文
    public static String gAppKey = "";
    public static String gChannelId = "";
    public static String gQQAppId = "";
    public static String gWXAppId = "";
    public static String gTencentMtype = "";//QQ、微信登录的渠道类型
    public static int gTencentLoginType = 0;//1 表示 QQ 登录
}
