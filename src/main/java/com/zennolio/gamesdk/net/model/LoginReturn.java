/*
 * Session model stored in XxBaseInfo.gSessionObj by loginSuccess. uid, uname and sessionid are
 * read-only and go into XxUser. Phone, identity, adult and binding fields have setters, so the
 * stored session can be updated in place.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 登录应答，即玩家的登录会话
 */
public class LoginReturn extends BaseData {
    /**
     * Arrives as a string; loginSuccess parses it with Long.parseLong, so it must hold a decimal
     * number.
     */
    private String uid;
    private String uname;
    private String sessionid;
    private String phone;
    private String bindPhone;
    private String true_name;
    private String id_card;
    /**
     * adult and bind_wechat are ints, unlike the string identity fields.
     */
    private int adult;
    private int bind_wechat;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(int bind_wechat) {
        this.bind_wechat = bind_wechat;
    }
}
