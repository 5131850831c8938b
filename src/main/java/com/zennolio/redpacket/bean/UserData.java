/*
 * Gson-style bean of user fields with setters only. Field names are written as they stand, so
 * renaming a field changes the JSON key it produces.
 */
package com.zennolio.redpacket.bean;

/**
 * 交给 H5 页面的用户信息（JSON）
 */
public class UserData {
    private String wx_app_id;
    private String user_id;
    private String session_id;
    private String user_name;
    private String phone;
    private String real_name;
    private String card_id;
    /**
     * An int, so it is written as a number and is 0 when never set, while unset strings are null
     * and Gson by default leaves them out.
     */
    private int bind_wx;

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }
}
