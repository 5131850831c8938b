/*
 * Reports tracking events: each call adds the report action, event id, app id and current uid to a
 * request builder and sends it, ignoring the reply through CallBackAdapter. One lazily created
 * instance serves all callers.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 打点上报：事件 id 发给服务器
 */
public class DataReportUtils {
    private static DataReportUtils instance;

    public static DataReportUtils getDefault() {
        if (instance == null) {
            instance = new DataReportUtils();
        }
        return instance;
    }

    public void onIntervalReport(String eventId) {
        // The one-argument form starts from a fresh builder for the data URL.
        onIntervalReport(eventId, XxHttpUtils.getInstance().postDATAS_URL());
    }

    /**
     * 在 builder 已带的参数之外加上事件 id 上报
     */
    public void onIntervalReport(String eventId, XxHttpUtils.Builder builder) {
        // uid is empty before a session exists; the event is still sent.
        String uid = XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid();
        builder.addDo("report")
                .addParams("event_id", eventId)
                .addParams("appid", XxBaseInfo.gAppId)
                .addParams("uid", uid)
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class));
    }
}
