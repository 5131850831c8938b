/*
 * Reuses GetGiftCodeDialog unchanged apart from the layout name returned by getLayoutId.
 */
package com.zennolio.rural.dialog;

import com.zennolio.gamesdk.dialog.GetGiftCodeDialog;

/**
 * logo 5 的礼包码弹框，参数 code、gift_name、usage
 */
public class GetGiftCodeDialog_qudao_ty extends GetGiftCodeDialog {

    @Override
    public String getLayoutId() {
        return "ty_xinxin_dialog_getgift_code";
    }
}
