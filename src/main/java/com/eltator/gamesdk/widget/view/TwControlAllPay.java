/*
 * Runs an Alipay order through PayTask.payV2 on a new thread, since that call blocks. It then
 * returns to the UI thread to map the result status to a TWSDK result code and a PayResultEvent.
 */
package com.eltator.gamesdk.widget.view;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.eltator.game.sdk.TWSDK;
import com.eltator.mobile.eventbus.PayResultEvent;
import com.eltator.mobile.eventbus.event.EventBus;

import java.util.Map;

/**
 * 原生支付：支付宝 PayTask 在后台线程执行，结果交给游戏并以 PayResultEvent 发出
 */
public class TwControlAllPay {
    private final Activity activity;

    public TwControlAllPay(Activity activity) {
        this.activity = activity;
    }

    public void alipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is a map; a missing resultStatus gives null, which falls into the
                        // failure branch.
                        onAlipayResult(result.get("resultStatus"), result.get("memo"));
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 支付成功，6001 用户取消，其余为失败（10033 带支付宝的说明）
     */
    private void onAlipayResult(String status, String memo) {
        // For example, status "4000" reports 11 to the game but posts 10033 with memo, so event
        // listeners can show Alipay's message. Success and cancel post the same code the game
        // gets.
        if ("9000".equals(status)) {
            TWSDK.getInstance().onResult(10, "pay success");
            EventBus.getDefault().post(new PayResultEvent(10, "支付成功"));
        } else if ("6001".equals(status)) {
            TWSDK.getInstance().onResult(33, "pay cancel");
            EventBus.getDefault().post(new PayResultEvent(33, "支付取消"));
        } else {
            TWSDK.getInstance().onResult(11, "pay fail");
            EventBus.getDefault().post(new PayResultEvent(10033, memo));
        }
    }
}
