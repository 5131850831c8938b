/*
 * Base class for every SDK dialog. It keeps the Activity it is attached to, applies the no-title
 * xx_CustomDialog style, inflates the layout named by getLayoutId, and calls initView before
 * returning the view. Subclasses can schedule a one-time event report for the first time the
 * layout is laid out.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;

/**
 * SDK 弹框基类：按名称加载 getLayoutId() 的布局，再交给 initView
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached and available in initView and
     * in network callbacks.
     */
    protected Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, or the style won't apply.
        setStyle(STYLE_NO_TITLE, XxUtils.addRInfo(getActivity(), "style", "xx_CustomDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is resolved by name at run time, so getLayoutId returns a name such as
        // "xinxin_dialog_authentication", not an R id.
        View view = inflater.inflate(XxUtils.addRInfo(getActivity(), "layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    /**
     * 界面布局完成后上报一次事件
     */
    protected void addViewInflateFinishReport(View view, String eventId) {
        // Without extra parameters, the report uses a fresh builder from postDATAS_URL.
        addViewInflateFinishReport(view, eventId, XxHttpUtils.getInstance().postDATAS_URL());
    }

    /**
     * 界面布局完成后上报一次事件，builder 可先带其他参数
     */
    protected void addViewInflateFinishReport(final View view, final String eventId, final XxHttpUtils.Builder builder) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the report fires on the first layout pass
                // only and not on every later relayout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DataReportUtils.getDefault().onIntervalReport(eventId, builder);
            }
        });
    }
}
