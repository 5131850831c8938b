/*
 * Fills the gift detail dialog from the GiftDatas passed to the constructor, one view per field,
 * with the remaining count and end date placed after fixed labels.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;

import com.zennolio.gamesdk.net.model.GiftDatas;

/**
 * 礼包详情
 */
@SuppressLint("ValidFragment")
public class GiftContentDialog extends BaseCustomDialogFragment {
    /**
     * Required at construction and read directly by initView, so it must be non-null.
     */
    private final GiftDatas giftDatas;

    public GiftContentDialog(GiftDatas giftDatas) {
        this.giftDatas = giftDatas;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_gift_content";
    }

    @Override
    public void initView(View view) {
        setText(view, "xinxin_tv_gift_name_detail", giftDatas.getName());
        setText(view, "xinxin_tv_gift_content_detail", giftDatas.getContent());
        setText(view, "xinxin_tv_gift_getgift_detail", giftDatas.getUsage());
        setText(view, "xinxin_tv_gift_surplus_detail", "剩余量:" + giftDatas.getNum());
        setText(view, "xinxin_tv_gift_deadline_detail", "截止日期:" + giftDatas.getE_date());
        closeOnClick(view);
    }
}
