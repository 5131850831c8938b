/*
 * The same gift detail dialog with another layout. The inherited initView fills views by the same
 * names, so this layout must provide them all.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;

import com.zennolio.gamesdk.net.model.GiftDatas;

/**
 * logo 1 的礼包详情
 */
@SuppressLint("ValidFragment")
public class GiftContentDialog_qudao extends GiftContentDialog {

    public GiftContentDialog_qudao(GiftDatas giftDatas) {
        super(giftDatas);
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_gift_content_qudao";
    }
}
