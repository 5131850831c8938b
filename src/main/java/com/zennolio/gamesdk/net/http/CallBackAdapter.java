/*
 * Empty onNext and onError let callers override only the outcome they need; any outcome left
 * unhandled is ignored.
 */
package com.zennolio.gamesdk.net.http;

/**
 * 只需处理部分结果时使用的回调
 */
public class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onNext(T t) {
    }

    @Override
    protected void onError(int ret, String msg) {
    }
}
