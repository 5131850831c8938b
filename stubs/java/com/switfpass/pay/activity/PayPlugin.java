/*
 * Stand-in for the SwiftPass payment SDK (not served). The real unifiedH5Pay opens SwiftPass's
 * WeChat page, whose answer the TW pay dialog does not read; this one opens nothing and keeps the
 * order it was given. Nothing is paid: the order stays unpaid on the server.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    /** the last order handed to unifiedH5Pay */
    public static RequestMsg lastMsg;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        lastMsg = msg;
    }
}
