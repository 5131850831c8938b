/*
 * Shows a claimed gift code. When arguments are present, they override the constructor code and
 * also supply the gift name and usage.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;


/**
 * 领取成功：显示礼包码。码来自构造参数，或参数 "code"（同时有 "gift_name"、"usage"）
 */
public class GetGiftCodeDialog extends BaseCustomDialogFragment {
    private String code;

    public GetGiftCodeDialog() {
    }

    @SuppressLint("ValidFragment")
    public GetGiftCodeDialog(String code) {
        this.code = code;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_getgift_code";
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments, only the constructor code is shown and the name and usage views are
        // left as they are. With arguments, a bundle lacking "code" replaces the constructor value
        // with null.
        if (bundle != null) {
            code = bundle.getString("code");
            setText(view, "xinxin_tv_gift_name", bundle.getString("gift_name"));
            setText(view, "xinxin_tv_gift_content", bundle.getString("usage"));
        }
        setText(view, "xinxin_tv_giftcode", code);
        closeOnClick(view);
    }
}
