/*
 * Configuration reply read through getters only; every value lives in the nested data block.
 */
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
        /**
         * ym_hb is the only numeric value; all other entries are strings.
         */
        private int ym_hb;
        /** 客服 QQ、电话 */
        private String kf_qq, kf_tel;
        /** 混版SDK页面 H5 地址、登录渠道标记 */
        private String mixed_sdk_url, login_platform_flag;

        public int getYm_hb() {
            return ym_hb;
        }

        public String getKf_qq() {
            return kf_qq;
        }

        public String getKf_tel() {
            return kf_tel;
        }

        public String getMixed_sdk_url() {
            return mixed_sdk_url;
        }

        public String getLogin_platform_flag() {
            return login_platform_flag;
        }
    }
}
