package com.eltator.gamesdk.net.http;

/**
 * 请求回调，与 XX SDK 相同
 */
public abstract class Callback<T> extends com.zennolio.gamesdk.net.http.Callback<T> {

    /**
     * Passes clazz up so responses parse into T, as in the XX SDK Callback.
     */
    public Callback(Class<T> clazz) {
        super(clazz);
    }
}
