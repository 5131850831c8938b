package com.zennolio.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * 通用提示弹框基类：宽度为屏幕短边的 0.8，高度随内容
 */
public abstract class BaseCustomDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.8);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
