/*
 * Serializable, as is its nested Info, so the whole object can travel in a Bundle as one extra.
 */
package com.zennolio.gamesdk.net.model;

import java.io.Serializable;

/**
 * 防沉迷提示：提示文字与要显示的按钮
 */
public class HeartArrivedBean implements Serializable {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        /**
         * The number of buttons follows the array length.
         */
        private String[] sm_buttons;
        private String sm_message;

        public String[] getSm_buttons() {
            return sm_buttons;
        }

        public String getSm_message() {
            return sm_message;
        }
    }
}
