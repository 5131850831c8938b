/*
 * Only the layout differs from GetGiftCodeDialog. With just the default constructor, the code must
 * come from the "code" argument.
 */
package com.zennolio.gamesdk.ss.dialog;

import com.zennolio.gamesdk.dialog.GetGiftCodeDialog;

/**
 * logo 3 的礼包码弹框，参数 code、gift_name、usage
 */
public class GetGiftCodeDialog_qudao_ss extends GetGiftCodeDialog {

    @Override
    public String getLayoutId() {
        return "ss_xinxin_dialog_getgift_code";
    }
}
