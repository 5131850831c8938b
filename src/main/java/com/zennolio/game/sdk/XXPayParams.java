/*
 * Carries one payment request: the product, price and quantity, the buying role and server, and an
 * order id and extension string. It is Serializable, so it can travel in an Intent or Bundle.
 * TWPayParams adds nothing to it, so TWSDK.pay hands these same fields to the adapter.
 */
package com.zennolio.game.sdk;

import java.io.Serializable;

/**
 * 支付参数
 */
public class XXPayParams implements Serializable {
    private int buyNum;
    /**
     * coinNum has a setter but no getter here, so it is written but never read back through this
     * class.
     */
    private int coinNum;
    /**
     * extension is passed through as text; no format is checked here.
     */
    private String extension;
    /**
     * price is a float, so amounts such as 0.1 are not exact; convert with care before sending or
     * comparing.
     */
    private float price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    /**
     * roleLevel and vip are strings, not numbers.
     */
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    /**
     * orderID has a setter, so it can be filled in after the object is built; nothing here sets
     * it.
     */
    private String orderID;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
