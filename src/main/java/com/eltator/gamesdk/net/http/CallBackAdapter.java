package com.eltator.gamesdk.net.http;

/**
 * 只需处理部分结果时使用的回调，与 XX SDK 相同
 */
public class CallBackAdapter<T> extends com.zennolio.gamesdk.net.http.CallBackAdapter<T> {

    /**
     * Passes clazz up so the XX SDK adapter knows what type to parse responses into.
     */
    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }
}
