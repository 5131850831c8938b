/*
 * Holds one login result, which can't change after construction except for the bind-phone state.
 * XxConnectSDK.setBindPhoneSucc updates that state after the player binds a phone.
 */
package com.zennolio.game.sdk.verify;

/**
 * 登录成功后的用户
 */
public class XxUser {
    private boolean suc;
    private long userID;
    private String username;
    private String token;
    /**
     * The constructor doesn't set this, so it starts at 0 until setBindPhone is called;
     * BindPhoneDialog passes 1 on success.
     */
    private int bindPhone;

    public XxUser(boolean suc, long userID, String username, String token) {
        this.suc = suc;
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }
}
