/*
 * Plain gift record read by the detail dialog and the claimed-code list. It has only getters, so
 * values change only when a new reply is parsed.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 一个礼包：had 为 1 表示当前用户已领取（code 为其礼包码），num 为剩余量
 */
public class GiftDatas {
    private String hd;
    private String name;
    private String content;
    private String usage;
    private String e_date;
    /**
     * Kept as a string and shown unchanged after the remaining-count label in GiftContentDialog.
     */
    private String num;
    private String img;
    private String code;
    private int had;

    public String getHd() {
        return hd;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUsage() {
        return usage;
    }

    public String getE_date() {
        return e_date;
    }

    public String getNum() {
        return num;
    }

    public String getImg() {
        return img;
    }

    public String getCode() {
        return code;
    }

    public int getHad() {
        return had;
    }
}
