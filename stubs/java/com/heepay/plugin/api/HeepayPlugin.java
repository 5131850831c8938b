/*
 * Stand-in for the Heepay payment plugin (not served). The real pay() opens Heepay's pay screen and
 * answers the host activity, which the TW pay dialog does not read; this one opens nothing and
 * keeps what it was given. Nothing is paid: the order stays unpaid on the server.
 */
package com.heepay.plugin.api;

import android.app.Activity;

public class HeepayPlugin {
    /** the last pay() argument: "token_id,agent_id,agent_bill_id,pay type" */
    public static String lastPay;

    public static void pay(Activity activity, String payInfo) {
        lastPay = payInfo;
    }
}
