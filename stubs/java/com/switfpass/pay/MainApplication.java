/*
 * Stand-in for the SwiftPass payment SDK (not served): the trade type that the TW pay dialog names.
 */
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
