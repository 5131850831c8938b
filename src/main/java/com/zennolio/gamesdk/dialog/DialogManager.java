/*
 * Creates and shows the SDK's dialogs on an Activity's FragmentManager, through one lazily created
 * instance that keeps no state of its own. Each method builds a new dialog, so calling one twice
 * shows two dialogs under the same tag.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 弹框入口：通用提示、绑定手机、实名认证、联系客服（context 为当前 Activity）
 */
public class DialogManager {
    private static DialogManager instance;

    public static DialogManager getDefault() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    private FragmentManager fm(Context context) {
        // The cast requires the context to be an Activity; an application context would throw
        // ClassCastException.
        return ((Activity) context).getFragmentManager();
    }

    /**
     * 通用提示弹框：按钮先关闭弹框，再回调对应一侧
     *
     * @param isShowOneBtn 只显示右侧“确定”
     * @param centerContent      内容居中
     * @param cancelable   返回键与点击外部可关闭
     */
    public void showCommonDialog(Context context, String title, String content, boolean isShowOneBtn,
                                 boolean centerContent, boolean cancelable, final ClickCallback callback) {
        final XxCommomDialog dialog = new XxCommomDialog();
        dialog.setConfig(title, content, isShowOneBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is used without a null check, so showCommonDialog needs a non-null
                // callback.
                dialog.dismiss();
                callback.onLeftClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onRightClick();
            }
        }, centerContent);
        // Applied before show, so it takes effect when the dialog is created.
        dialog.setCancelable(cancelable);
        dialog.show(fm(context), "XxCommomDialog");
    }

    /**
     * @param callback 可为 null；绑定成功 onRightClick，关闭 onLeftClick
     */
    public void showBindPhone(Context context, ClickCallback callback) {
        BindPhoneDialog dialog = new BindPhoneDialog();
        // Set directly on the field before show; the dialog reads it only in its click handlers.
        dialog.callback = callback;
        dialog.show(fm(context), "BindPhoneDialog");
    }

    public void showVerifyDialog(Context context) {
        // No arguments are passed, so this dialog can be cancelled, shows its close icon and sends
        // no layout report.
        new AuthenticationDialog().show(fm(context), "AuthenticationDialog");
    }

    /**
     * 显示在游戏的 Activity 上，打开它的页面（如支付页）关闭后仍在
     */
    public void showContactCustomerServices(Context context) {
        // The dialog is shown on XxBaseInfo.gContext, the Activity stored by initSDK, so initSDK
        // must already have run.
        new ContactCustomerDialog().show(fm(XxBaseInfo.gContext), "ContactCustomerDialog");
    }
}
