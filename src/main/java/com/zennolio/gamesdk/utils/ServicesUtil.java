/*
 * Tells the server to end the current session: it posts the logout action with the session id to
 * the base URL while a progress dialog shows on the given activity, then passes success, or the
 * server's code and message, to the caller's UnLoginServiceCallback.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class ServicesUtil {

    /**
     * 通知服务器注销当前会话
     */
    public static void unLogin(Activity activity, final UnLoginServiceCallback callback) {
        XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, activity)
                .addDo("logout")
                .addParams("phpsessid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getSessionid())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        callback.onNext();
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        callback.onError(ret, msg);
                    }
                });
    }
}
