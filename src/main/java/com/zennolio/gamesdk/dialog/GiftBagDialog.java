/*
 * Hosts a two-tab gift dialog in which a radio group switches between a gift-list child fragment
 * and a number-case child fragment that share one FrameLayout container. Both child fragments are
 * created and added in onCreate, or looked up again by tag after a restore. On each tab change,
 * onCheckedChanged hides one and shows the other. The layout name depends on the global logo flag,
 * and the close image dismisses the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;

/**
 * 礼包码
 */
public class GiftBagDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private GiftBagFragment giftBagFragment;
    private NumberCaseFrgment numberCaseFrgment;
    private RadioGroup xinxin_rg_select_gift;
    private RadioButton xinxin_rb_select_gift;
    private RadioButton xinxin_rb_select_case_number;
    private ImageView xinxin_iv_close_dia;
    private FrameLayout xinxin_fl_gift_content;
    @Override
    public String getLayoutId() {

        // Logos "5" and "3" pick their own layout variants, and any other value falls to the plain
        // layout name.
        String layoutName;
        switch (XxBaseInfo.gXinxinLogo) {
            case "5":
                layoutName = "ty_xinxin_dialog_gift_bag";
                break;
            case "3":
                layoutName = "ss_xinxin_dialog_gift_bag";
                break;
            default:
                layoutName = "xinxin_dialog_gift_bag";
                break;
        }
        return layoutName;
    }

    @Override
    public void initView(View view) {
        xinxin_rg_select_gift = (RadioGroup) view.findViewById(XxUtils.addRInfo("id", "xinxin_rg_select_gift"));
        // The listener is set before the gift button is checked, so setChecked goes through
        // onCheckedChanged whenever it changes the selection, and the gift tab ends up shown.
        xinxin_rg_select_gift.setOnCheckedChangeListener(this);
        xinxin_rb_select_gift = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "xinxin_rb_select_gift"));
        xinxin_rb_select_gift.setChecked(true);
        xinxin_rb_select_case_number = (RadioButton) view.findViewById(XxUtils.addRInfo("id", "xinxin_rb_select_case_number"));
        xinxin_iv_close_dia = (ImageView) view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        xinxin_fl_gift_content = (FrameLayout) view.findViewById(XxUtils.addRInfo("id", "xinxin_fl_gift_content"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        // After a restore the child FragmentManager already holds both fragments, so adding new
        // ones would stack duplicates in the container; the tags looked up here must match the
        // ones used in add below.
        if (savedInstanceState != null) {
            // 系统重启所保存的数据
            // 在Activity意外销毁时恢复Fragment状态
            giftBagFragment = (GiftBagFragment) this.getChildFragmentManager().
                    findFragmentByTag("xxGiftBagFragment");
            numberCaseFrgment = (NumberCaseFrgment) this.getChildFragmentManager().
                    findFragmentByTag("xxNumberCaseFrgment");

        } else {
            giftBagFragment = new GiftBagFragment();
            numberCaseFrgment = new NumberCaseFrgment();

            // Both fragments go into the same container and stay visible together until
            // onCheckedChanged hides one of them.
            fragmentTransaction.add(XxUtils.addRInfo("id", "xinxin_fl_gift_content"), giftBagFragment, "xxGiftBagFragment");
            fragmentTransaction.add(XxUtils.addRInfo("id", "xinxin_fl_gift_content"), numberCaseFrgment, "xxNumberCaseFrgment");
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        if (checkedId == xinxin_rb_select_gift.getId()) {
            fragmentTransaction.hide(numberCaseFrgment);
            fragmentTransaction.show(giftBagFragment);
            // commitAllowingStateLoss lets a tab switch go through even after the dialog's state
            // was saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (checkedId == xinxin_rb_select_case_number.getId()) {
            // Only a switch to the number tab sends report "440".
            DataReportUtils.getDefault().onIntervalReport("440");
            fragmentTransaction.show(numberCaseFrgment);
            fragmentTransaction.hide(giftBagFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == xinxin_iv_close_dia) {
            dismiss();
        }
    }

}
