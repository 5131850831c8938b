/*
 * Shows an exit confirmation dialog with an exit view and a continue view, and reports fixed event
 * codes through DataReportUtils. It sizes its window in onStart from the screen's shorter side.
 * The exit callback comes in through the one-argument constructor, and the no-argument constructor
 * leaves it null.
 */
package com.zennolio.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zennolio.game.sdk.XXCode;
import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;

/**
 * @description 退出游戏弹框
 */
public class XxExitDialog extends BaseDialogFragment {
    private TextView tvExit;
    private TextView tvContinue;
    /**
     * This stays null when the no-argument constructor is used, which turns the exit view into a
     * no-op (see its click handler).
     */
    private XxExitListener xxExitListener;
    public XxExitDialog(){}

    public XxExitDialog(XxExitListener xxExitListener) {
        this.xxExitListener = xxExitListener;
    }

    @Override
    public String getLayoutId() {
        String layoutName;
        switch (XxBaseInfo.gXinxinLogo) {
            case "2":
                layoutName = "xinxin_dialog_exit_qudao_w";
                break;
            case "5":
                layoutName = "ty_xinxin_dialog_exit";
                break;
            default:
                layoutName = "xinxin_dialog_exit";
                break;
        }
        return layoutName;
    }

    @Override
    public void initView(View view) {
        tvExit = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_lift"));
        tvContinue = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_right"));

        // The exit view reports "660", calls exitSuccess with XXCode.CODE_EXIT_SUCCESS and
        // dismisses, but only when a listener was given. Without one, tapping it has no effect and
        // the dialog stays open.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xxExitListener != null){
                    DataReportUtils.getDefault().onIntervalReport("660");
                    xxExitListener.exitSuccess(XXCode.CODE_EXIT_SUCCESS);
                    dismiss();
                }
            }
        });
        // Continue always reports "650" and closes the dialog without telling the listener
        // anything.
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataReportUtils.getDefault().onIntervalReport("650");
                dismiss();
            }
        });
        addViewInflateFinishReport(view,"640");
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 宽度取屏幕短边的0.8，高度按比例计算
        double heightScale = 0.8;
        if("2".equals(XxBaseInfo.gXinxinLogo)){
            heightScale = 0.5;
        }
        // Width is 0.8 of the shorter screen side, and height is that same side times heightScale.
        // A 1080x1920 portrait screen gives 864 by 864, or 864 by 540 when gXinxinLogo is "2". A
        // 1920x1080 landscape screen measures from 1080 and gets the same sizes.
        final Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null){
            if(dm.widthPixels > dm.heightPixels){
                window.setLayout((int) (dm.heightPixels*0.8), (int) (dm.heightPixels*heightScale));
            }else {
                window.setLayout((int) (dm.widthPixels*0.8), (int) (dm.widthPixels*heightScale));
            }
        }
    }
}
