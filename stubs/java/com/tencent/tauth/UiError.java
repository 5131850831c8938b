/*
 * Stand-in for the QQ sign-in SDK's error (the QQ SDK is not served here).
 */
package com.tencent.tauth;

public class UiError {
    public final String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
