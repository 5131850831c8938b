/*
 * Subclasses inherit msg; Callback decides success from the raw JSON ret, not from this field.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 服务器应答的公共部分：ret 为 1 表示成功
 */
public class BaseData {
    private int ret;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
