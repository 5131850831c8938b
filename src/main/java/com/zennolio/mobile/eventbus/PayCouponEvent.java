/*
 * Immutable value that pairs a coupon's price with its code; both are fixed at construction and
 * only read through the getters.
 */
package com.zennolio.mobile.eventbus;

/**
 * H5 页面兑换的代金券
 */
public class PayCouponEvent {
    private final float price;
    private final String code;

    public PayCouponEvent(float price, String code) {
        this.price = price;
        this.code = code;
    }

    public float getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }
}
