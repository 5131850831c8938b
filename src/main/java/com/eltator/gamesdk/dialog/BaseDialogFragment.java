/*
 * Builds the layout from the name that getLayoutId returns, and calls initView only after
 * super.onActivityCreated, when getView already returns the inflated layout.
 * addViewInflateFinishReport wraps a JSONObject into a DATAS_URL request that carries the app key,
 * and hands it to the parent's overload to send.
 */
package com.eltator.gamesdk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;

import org.json.JSONObject;

/**
 * TW SDK 弹框基类：与 XX SDK 的相同，但 initView 在弹框装好布局之后（onActivityCreated）才调用，
 * 以便 initView 里可以关闭弹框；另可带参数上报事件
 */
public abstract class BaseDialogFragment extends com.zennolio.gamesdk.dialog.BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(XxUtils.addRInfo(getActivity(), "layout", getLayoutId()), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
    }

    /**
     * 界面布局完成后上报一次事件及其参数
     */
    protected void addViewInflateFinishReport(View view, String eventId, JSONObject params) {
        // params is sent as its JSON text; a null params throws before any request is built.
        addViewInflateFinishReport(view, eventId, TwHttpUtils.getInstance().postDATAS_URL()
                .addParams("appkey", TwBaseInfo.gAppKey)
                .addParams("params", params.toString()));
    }
}
