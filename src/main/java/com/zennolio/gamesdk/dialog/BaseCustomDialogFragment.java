/*
 * Adds sizing and small view helpers to BaseDialogFragment; views are looked up by resource name
 * through XxUtils.addRInfo.
 */
package com.zennolio.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 通用提示弹框基类：宽度为屏幕短边的 0.8，高度随内容
 */
public abstract class BaseCustomDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is shown, which is why sizing happens in
        // onStart and behind this check.
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Using the shorter side keeps the width the same in portrait and landscape; for
            // example, a 1080x1920 screen gives 1080 * 0.8 = 864 pixels.
            int width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.8);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void setText(View view, String id, String text) {
        ((TextView) view.findViewById(XxUtils.addRInfo("id", id))).setText(text);
    }

    /**
     * 关闭按钮 xinxin_iv_close_dia 关闭弹框
     */
    protected void closeOnClick(View view) {
        // The layout must contain xinxin_iv_close_dia, or findViewById returns null and setting
        // the listener throws.
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
