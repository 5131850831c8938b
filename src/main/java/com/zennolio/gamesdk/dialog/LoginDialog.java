/*
 * Shows the login dialog, sized in onStart to 80% of the screen's shorter side, whose LinearLayout
 * holds one child view at a time: account login, phone login or quick register. initView creates
 * the shared click callback and then calls showLoginView, which picks the first child view. Later,
 * the callback swaps views by clearing the container and adding the new one. Several steps send
 * interval reports, and dismissal sends report "40".
 */
package com.zennolio.gamesdk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.login.LoginByAccountView;
import com.zennolio.gamesdk.login.LoginByPhoneNunView;
import com.zennolio.gamesdk.login.RegisterQuickView;
import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.event.EventBus;

public class LoginDialog extends BaseDialogFragment {

    private final String MSGLOGIN = "短信登录";
    private final String CODELOGIN = "手机登录";
    private ImageView xinxin_iv_title;
    private TextView xinxin_tv_version_code;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The shorter side sets the width in both orientations: 1920x1080 landscape gives 1080
            // * 0.8 = 864, and 1080x1920 portrait gives the same 864. The height wraps content.
            if (dm.widthPixels > dm.heightPixels) {
                int width = (int) (dm.heightPixels * 0.8);
                getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                int width = (int) (dm.widthPixels * 0.8);
                getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            }
        }

        // Any exception while setting cancel behaviour is printed and ignored, so onStart still
        // completes.
        try {
            if (getDialog() != null) {
                // Outside touches always stay inside the dialog; back-key cancel is turned off
                // only when mContext is set and the meta-data flag below is true.
                getDialog().setCanceledOnTouchOutside(false);
                if (mContext != null && XXHttpUtils.getBooleanFromMetaData(mContext, "XINXIN_LOGINDIALOG")) {
                    //控制登录弹窗不能用返回键销毁弹窗
                    getDialog().setCancelable(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Container that holds the single active login child view.
     */
    private LinearLayout mBaseChildView;

    /**
     * 切换到账号登录界面
     */
    private void showAccountLoginView() {
        LoginByAccountView childView = new LoginByAccountView(mContext, mIClickCallback);

        // Account login and quick register report their inflation with "30" and "20"; phone login
        // sends no such report.
        addViewInflateFinishReport(childView, "30");
        mBaseChildView.addView(childView, getChildViewParams());
    }


    /**
     * 切换到登录界面
     */
    private void showLoginView() {
        boolean isYybGuide = XXHttpUtils.getBooleanFromMetaData(mContext, XXCode.XINXIN_IS_YYB_GUIDE);
        LogUtil.i("XINXIN_IS_YYB_GUIDE:" + isYybGuide);
        //登录渠道标记为1且非信鑫时直接显示账号登录
        if (XxConnectSDK.getInstance().mLoginPlatformFlag.equals("1") && !(XxConnectSDK.getInstance().isXinXin())) {
            showAccountLoginView();
        } else if (isYybGuide) {
            showAccountLoginView();
        } else if (LoginInfoUtils.getLoginInfo() != null &&
                LoginInfoUtils.getLoginInfo().size() > 0) {
            //是否有存储的账号信息,若有存储,则直接显示登录
            showAccountLoginView();
        } else {
            showRegisterQuickView();
        }
    }

    /**
     * 切换到手机登录界面
     */
    private void showPhoneLoginView() {
        LoginByPhoneNunView childView = new LoginByPhoneNunView(mContext, mIClickCallback);

        mBaseChildView.addView(childView, getChildViewParams());
    }

    /**
     * 快速注册界面
     */
    private void showRegisterQuickView() {

        RegisterQuickView childView = new RegisterQuickView(mContext, mIClickCallback);
        addViewInflateFinishReport(childView, "20");

        mBaseChildView.addView(childView, getChildViewParams());

    }

    private IClickCallback mIClickCallback;// 点击事件回调

    private LinearLayout.LayoutParams getChildViewParams() {
        // A new full-width, wrap-height params object is made for each child.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // once the host's state has been saved.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DataReportUtils.getDefault().onIntervalReport("40");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getLayoutId() {
        return "xinxin_login_child";
    }

    @Override
    public void initView(View mContentView) {
        mBaseChildView = (LinearLayout) mContentView.findViewById(XxUtils.addRInfo("id", "xinxin_linearlayout_logincontrol"));
        xinxin_tv_version_code = (TextView) mContentView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_version_code"));
         if (xinxin_tv_version_code != null) {
            xinxin_tv_version_code.setText(XxBaseInfo.gVersion);
        }
        mIClickCallback = new IClickCallback() {

            @Override
            public void onClickRegister() {
                // Each switch clears the container first, so only the newly added child view is
                // shown.
                mBaseChildView.removeAllViews();
                showRegisterQuickView();
            }

            @Override
            public void onClickPhoneLogin() {
                mBaseChildView.removeAllViews();
                DataReportUtils.getDefault().onIntervalReport("70");
                showPhoneLoginView();//显示手机登录界面
            }

            @Override
            public void onClickAccountLogin() {
                mBaseChildView.removeAllViews();
                DataReportUtils.getDefault().onIntervalReport("100");
                showAccountLoginView();
            }

        };//登录按钮点击回调

        showLoginView();
    }


    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
