/*
 * Shows a "logging in" banner with the account name and a switch-account button. If the button is
 * not tapped within about two seconds, it dismisses itself and calls timeOutLogin. A
 * java.util.Timer fires every second and posts an empty message to mHandler, whose handleMessage
 * lowers duration by 1000 and ends the wait once it drops below zero. A tap stops the timer, calls
 * swiAccount and dismisses. setSwiAccountCallBack must be called before showing, because initView
 * prints name and onClick calls the callback.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.callback.SwiAccountCallBack;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.NotchUtils;
import com.zennolio.gamesdk.utils.ScreenUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SwiAccountLoadingDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button xinxin_btn_swi_account;
    private TextView xinxin_tv_loading_text;
    private String name;
    /**
     * Counts down 1000 per tick: the first tick is immediate (1000), then 0 at 1 s, then -1000 at
     * 2 s, which triggers the timeout.
     */
    private long duration = 2000;
    private Timer mTimer;
    private TimerTask mTask;
    private LinearLayout ll_top;

    private SwiAccountCallBack swiAccountCallBack;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            duration = duration - 1000;
            // Strictly below zero, so reaching exactly 0 still waits one more tick.
            if (duration < 0) {
                stopTimer();
                dismissAllowingStateLoss();
                if (swiAccountCallBack != null) {
                    swiAccountCallBack.timeOutLogin();
                }
            }
        }
    };

    /**
     * Both values are read in initView and onClick, so they must be set before the dialog is
     * shown.
     */
    public void setSwiAccountCallBack(SwiAccountCallBack swiAccountCallBack, String name) {
        this.swiAccountCallBack = swiAccountCallBack;
        this.name = name;
    }

    @Override
    public String getLayoutId() {
        String layout_name;
        switch (XxBaseInfo.gXinxinLogo) {
            case "2":
                layout_name = "xinxin_dialog_swiaccountloading_qudao_w";
                break;
            case "4":
                layout_name = "redpacket_xinxin_dialog_swiaccountloading";
                break;
            case "5":
                layout_name = "ty_xinxin_dialog_swiaccountloading";
                break;
            default:
                layout_name = "xinxin_dialog_swiaccountloading";
                break;
        }
        return layout_name;
    }

    @Override
    public void initView(View view) {

        // 只显示顶部的 ll_top，窗口其余部分透明
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        xinxin_btn_swi_account = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_swi_account"));
        ll_top = view.findViewById(XxUtils.addRInfo("id", "ll_top"));
        // The cast requires ll_top's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
        switch (XxBaseInfo.gXinxinLogo) {
            // Logos "4" and "5" turn off background dimming and keep the layout's own top margin.
            case "4":   //红包改全屏
            case "5":
                getDialog().getWindow().setDimAmount(0.0f);
                break;
            default:
                if (mContext != null) {
                    // A portrait screen with a notch pushes the banner below the status bar, e.g.
                    // a 72 px bar gives a top margin of 88.
                    if (ScreenUtils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            && NotchUtils.hasNotch(mContext)) {
                        lp.topMargin = NotchUtils.getStatusBarHeight(mContext) + 16;
                    } else {
                        lp.topMargin = 16;
                    }
                } else {
                    lp.topMargin = 16;
                }
                break;
        }
        ll_top.setLayoutParams(lp);
        xinxin_btn_swi_account.setVisibility(View.VISIBLE);
        xinxin_btn_swi_account.setOnClickListener(this);

        xinxin_tv_loading_text = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_loading_text"));
        // A null name would print as "null" through string concatenation.
        xinxin_tv_loading_text.setText("亲爱的" + name + "，登录中");

        // The countdown starts only once the views are ready, so the timeout is measured from
        // initView.
        startTimer();
    }

    @Override
    public void onClick(View v) {
        // The timer is stopped before switching so no further ticks can lead to timeOutLogin.
        stopTimer();
        swiAccountCallBack.swiAccount();
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to the base show.
        super.show(manager, tag);
    }

    /**
     * A zero delay makes the first tick immediate, and each later tick comes 1000 ms apart.
     */
    public void startTimer() {
        this.mTimer = new Timer();
        this.mTask = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        this.mTimer.schedule(this.mTask, 0L, 1000L);
    }

    /**
     * Nulls both fields after cancelling, so repeated calls from the handler and onClick do
     * nothing extra.
     */
    private void stopTimer() {
        if (this.mTask != null) {
            this.mTask.cancel();
            this.mTask = null;
        }
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (getDialog() != null && getDialog().getWindow() != null) {
                // Fullscreen keeps the status bar hidden while the banner shows.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The portrait default is 0.8 of the width at full height; logos "4" and "5" use
                // the full width with MATCH_PARENT height.
                int width = (int) (dm.widthPixels * 0.8);
                int height = dm.heightPixels;
                switch (XxBaseInfo.gXinxinLogo) {
                    case "4":   //红包改全屏
                    case "5":
                        width = dm.widthPixels;
                        height = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                }
                // Landscape ignores the logo and uses half the width at full height, e.g.
                // 2340x1080 gives 1170 by 1080.
                if (dm.widthPixels > dm.heightPixels) {
                    getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), dm.heightPixels);
                } else {
                    getDialog().getWindow().setLayout(width, height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
