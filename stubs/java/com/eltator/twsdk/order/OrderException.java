/*
 * Stand-in for the ZFT payment service (not served): why a payment failed.
 */
package com.eltator.twsdk.order;

public class OrderException extends Exception {
    private final int errorCode;

    public OrderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
