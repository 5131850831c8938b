/*
 * Shows a confirmation dialog whose layout is picked from XxBaseInfo.gXinxinLogo. Its title,
 * content text, content alignment, click listeners and one-button mode all come from a setConfig
 * call. setConfig only stores values in fields, and initView reads them once when the view is
 * built. So setConfig has to run before the dialog's view is created, and values set after that
 * never reach the views.
 */
package com.zennolio.gamesdk.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * @description 通用弹框
 */
public class XxCommomDialog extends BaseCustomDialogFragment{
    /**
     * Either listener may be null, in which case initView attaches no handler to the matching
     * button view.
     */
    private View.OnClickListener leftClickListener, rightClickListener;
    private TextView xinxin_tv_dialog_title, xinxin_tv_dialog_content, xinxin_tv_dialog_lift, xinxin_tv_dialog_right;
    private boolean isShowOneBtn  = false, centerContent = true;
    private String title, content;

    @Override
    public String getLayoutId() {
        // The known gXinxinLogo values "1" to "5" each map to their own layout name, and any other
        // value, e.g. "0", falls to the default layout. Because this is a switch on a String, a
        // null gXinxinLogo throws instead of reaching default.
        String layoutName;
        switch (XxBaseInfo.gXinxinLogo) {
            case "1":
                layoutName = "xinxin_dialog_commom_qudao";
                break;
            case "2":
                layoutName = "xinxin_dialog_commom_qudao_w";
                break;
            case "3":
                layoutName = "ss_xinxin_dialog_commom";
                break;
            case "4":
                layoutName = "redpacket_xinxin_dialog_commom";
                break;
            case "5":
                layoutName = "ty_xinxin_dialog_commom";
                break;
            default:
                layoutName = "xinxin_dialog_commom";
                break;
        }
        return layoutName;
    }

    @Override
    public void initView(View view) {
        // The view id is whatever XxUtils.addRInfo returns for the type "id" and this name, so the
        // chosen layout has to contain a view with each of the four names used here.
        xinxin_tv_dialog_title = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_dialog_title"));
        xinxin_tv_dialog_title.setText(title);

        xinxin_tv_dialog_content = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_dialog_content"));
        xinxin_tv_dialog_content.setText(content);

        // centerContent starts as true (centred). Only the six-argument setConfig changes it; the
        // five-argument one keeps the previous value.
        if(centerContent){
            xinxin_tv_dialog_content.setGravity(Gravity.CENTER);
        }else {
            xinxin_tv_dialog_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

        xinxin_tv_dialog_lift = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_dialog_lift"));
        // Both button labels are fixed in this method, and neither setConfig overload can change
        // them.
        xinxin_tv_dialog_lift.setText("取消");
        if(leftClickListener != null){
            xinxin_tv_dialog_lift.setOnClickListener(leftClickListener);
        }

        xinxin_tv_dialog_right = (TextView) view.findViewById(XxUtils.addRInfo(getActivity(), "id", "xinxin_tv_dialog_right"));
        xinxin_tv_dialog_right.setText("确定");
        if(rightClickListener != null){
            xinxin_tv_dialog_right.setOnClickListener(rightClickListener);
        }

        // One-button mode removes only the left view with GONE, so the right view and its listener
        // become the single button.
        if(isShowOneBtn){
            xinxin_tv_dialog_lift.setVisibility(View.GONE);
        }
    }

    public void setConfig(String title, String content, boolean isShowOneBtn, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    /**
     * centerContent true centres the content; false aligns it left and centres it vertically.
     */
    public void setConfig(String title, String content, boolean isShowOneBtn, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener, boolean centerContent) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
        this.centerContent = centerContent;
    }
}
