/*
 * Holds the result codes that XXSDK.onResult routes to XxSDKCallBack, and the manifest meta-data
 * key names.
 */
package com.zennolio.game.sdk;

/**
 * SDK 回调码与 meta-data 名称
 */
public class XXCode {
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_LOGOUT_SUCCESS = 8;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAIL = 11;
    public static final int CODE_PAY_CANCEL = 33;
    /**
     * Only this exit code reaches onExitResult; XXSDK.onResult ignores any code not listed here.
     */
    public static final int CODE_EXIT_SUCCESS = 54;

    public static final String XINXIN_APPID = "XINXIN_APPID";
    public static final String XINXIN_APPKEY = "XINXIN_APPKEY";
    public static final String XINXIN_CHANNELID = "XINXIN_CHANNELID";
    public static final String XINXIN_LOGO = "XINXIN_LOGO";
    public static final String XINXIN_SERVER = "XINXIN_SERVER";
    public static final String XINXIN_IS_YYB_GUIDE = "XINXIN_IS_YYB_GUIDE";
}
