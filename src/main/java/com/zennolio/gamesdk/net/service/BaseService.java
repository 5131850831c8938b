/*
 * Holds one server root and derives every endpoint by appending a fixed path to it. Until
 * setServer runs, the root is empty and the endpoints are bare paths.
 */
package com.zennolio.gamesdk.net.service;

import android.net.Uri;

/**
 * 服务器地址。地址来自游戏 meta-data XINXIN_SERVER（初始化时读取）或调用方的 setServer
 */
public class BaseService {
    private static BaseService instance;
    private static String server = "";
    /** 服务器域名（host[:port]） */
    public String DOMAIN = "";

    public static BaseService getInstance() {
        if (instance == null) {
            instance = new BaseService();
        }
        return instance;
    }

    public static String getServer() {
        return server;
    }

    public static void setServer(String url) {
        // One trailing slash is removed, so appended paths join with a single slash. DOMAIN on the
        // singleton is then refreshed from the new root's authority, host plus any port.
        server = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        getInstance().DOMAIN = Uri.parse(server).getEncodedAuthority();
    }

    public String BASE_URL() {
        return server + "/sdk/api";
    }

    public String DATAS_URL() {
        return server + "/sdk/datas";
    }

    public String PAY_CLOSE_LOG() {
        return server + "/sdk/pay_close_log";
    }

    public String TENCENT_WX_AUTHOR() {
        return server + "/sdk/wx_author";
    }
}
