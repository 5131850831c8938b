/*
 * Interprets one JSON reply for a request. XxHttpUtils calls onResponse on the main thread, which
 * parses the body into clazz, stores ret and msg, then takes exactly one outcome branch.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 请求回调，在主线程执行。ret 为 1 时 onNext；否则应答带 data 时 onErrorData，不带时 onError
 */
public abstract class Callback<T> {
    public static final int RET_SUCCESS = 1;
    public static final int RET_NETWORK_ERROR = -1;
    private final Class<T> clazz;
    /**
     * Set by onResponse before dispatch, so the default onErrorData can forward them to onError.
     */
    private int ret;
    private String msg;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T t);

    protected abstract void onError(int ret, String msg);

    /**
     * 失败应答带有 data 时调用；默认按 onError 处理
     */
    public void onErrorData(T t) {
        onError(ret, msg);
    }

    void onResponse(String body) {
        JSONObject json;
        T bean;
        try {
            json = new JSONObject(body);
            bean = JsonUtils.fromJson(body, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            onError(RET_NETWORK_ERROR, "数据解析失败");
            return;
        }
        // A reply without ret reads as 0 and so counts as a failure.
        ret = json.optInt("ret");
        msg = json.optString("msg");
        if (ret == RET_SUCCESS) {
            onNext(bean);
        } else if (json.has("data")) {
            onErrorData(bean);
        } else {
            onError(ret, msg);
        }
    }
}
