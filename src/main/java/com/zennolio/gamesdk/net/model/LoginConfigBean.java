package com.zennolio.gamesdk.net.model;

/**
 * 初始化时服务器下发的登录配置
 */
public class LoginConfigBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int ym_hb;

        public int getYm_hb() {
            return ym_hb;
        }
    }
}
