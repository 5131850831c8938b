/*
 * Shows the support contact lines from the stored config and makes the close icon dismiss the
 * dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.utils.SPUtils;

/**
 * 联系客服：初始化时保存的登录配置（SP 的 LOGINDATA）中的客服 QQ 与电话
 */
public class ContactCustomerDialog extends BaseCustomDialogFragment {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_contact_customer";
    }

    @Override
    public void initView(View view) {
        // If initSDK hasn't stored LOGINDATA yet, the empty DataBean given here is used instead of
        // a parsed one.
        LoginConfigBean.DataBean config = SPUtils.getObj(mContext, "LOGINDATA",
                new LoginConfigBean.DataBean(), LoginConfigBean.DataBean.class);
        setText(view, "xinxin_tv_add_qq", "客服QQ：" + config.getKf_qq());
        setText(view, "xinxin_tv_call_phone", "客服电话：" + config.getKf_tel());
        closeOnClick(view);
    }
}
