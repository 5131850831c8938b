/*
 * Shows a real-name verification prompt built from a HeartArrivedBean passed in the fragment
 * arguments under the key "HeartArrivedBean". Its message fills the tips text, and its list of
 * button names decides which buttons show, what they say and what they do. initView turns those
 * names into two pieces of state: type for the submit button and btnCancelType for the cancel
 * button. onClick reads them to log out, open a verification screen (a web page or an
 * AuthenticationDialog) or simply close. onStart sizes the window from the screen's shorter side
 * and turns off back-press and outside-touch cancelling, so the user closes the dialog through its
 * buttons.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CustomEditText;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.redpacket.constant.MethodConstant;

public class XxPreventIndulgenceTipsDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Here MODEL_REG and MODEL_PAY serve only as btnCancelType values. MODEL_PAY makes cancel log
     * out before dismissing, and MODEL_REG only dismisses.
     */
    public static final int MODEL_REG = 0;
    public static final int MODEL_PAY = 1;
    /**
     * 关闭弹框标志
     */
    private final int TYPE_CLOSE_DIALOG = 32;
    /**
     * 实名认证标志
     */
    public final static int TYPE_AUTHENTICATION = 34;
    /**
     * 退出登录标志
     */
    private final int TYPE_LOGOUT = 33;
    /**
     * 强制实名认证标志
     */
    public final static int TYPE_AUTHENTICATION_FORCE = 35;
    private CustomEditText xinxin_et_input_id;
    private Button xinxin_btn_cancel, xinxin_btn_submit;
    /**
     * Holds one of the TYPE_ constants for the submit button. It stays 0 when no button name
     * matches, and submit then only dismisses.
     */
    private int type;

    private String[] smBtns;
    private String msg;
    private HeartArrivedBean heartArrivedBean;
    private TextView tvTips;
    /**
     * Starts at 0, which equals MODEL_REG, so cancel only dismisses unless a two-button list
     * contains "btn_submit_logout".
     */
    private int btnCancelType;

    @Override
    public String getLayoutId() {
        String layoutName;
        switch (XxBaseInfo.gXinxinLogo) {
            case "1":
                layoutName = "xinxin_dialog_authenticationtips_qudao";
                break;
            case "2":
                layoutName = "xinxin_dialog_authenticationtips_qudao_w";
                break;
            case "3":
                layoutName = "ss_xinxin_dialog_authenticationtips";
                break;
            case "4":
                layoutName = "redpacket_xinxin_dialog_authenticationtips";
                break;
            case "5":
                layoutName = "ty_xinxin_dialog_authenticationtips";
                break;
            default:
                layoutName = "xinxin_dialog_authenticationtips";
                break;
        }
        return layoutName;
    }

    @Override
    public void initView(View view) {
        xinxin_btn_cancel = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_cancel"));
        xinxin_btn_cancel.setOnClickListener(this);
        tvTips = view.findViewById(XxUtils.addRInfo("id", "tvTips"));
        xinxin_btn_submit = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_submit"));
        xinxin_btn_submit.setOnClickListener(this);
        // Default submit label, which the one- and two-button branches below may overwrite. With
        // no arguments or no button list, it stays and type stays 0.
        xinxin_btn_submit.setText("立即实名");

        if (getArguments() != null) {
            heartArrivedBean = (HeartArrivedBean) getArguments().getSerializable("HeartArrivedBean");
            smBtns = heartArrivedBean.getInfo().getSm_buttons();
            msg = heartArrivedBean.getInfo().getSm_message();
            // Prefixing "" turns a null message into the text "null" rather than passing null to
            // setText.
            tvTips.setText("" + msg);
        }
        // Only lists of length 1 or 2 are handled. Any other length leaves the views as the layout
        // and the lines above set them, with type 0.
        if (smBtns != null) {
            switch (smBtns.length) {
                case 1:
                    //一个按钮控制的一些设置
                    xinxin_btn_cancel.setVisibility(View.GONE);
                    // With a single button, its name picks both the label and the submit action.
                    // For example, ["btn_submit_logout"] shows 确认 and makes submit log out. An
                    // unknown name keeps the default label and type 0.
                    switch (smBtns[0]) {
                        case "btn_submit_close_dialog":
                            xinxin_btn_submit.setText("确认");
                            type = TYPE_CLOSE_DIALOG;
                            break;
                        case "btn_submit_logout":
                            xinxin_btn_submit.setText("确认");
                            type = TYPE_LOGOUT;
                            break;
                        case "btn_autonym":
                            xinxin_btn_submit.setText("立即实名");
                            type = TYPE_AUTHENTICATION_FORCE;
                            break;
                    }
                    break;
                case 2:
                    //两个按钮的一些设置
                    xinxin_btn_cancel.setVisibility(View.VISIBLE);
                    xinxin_btn_submit.setVisibility(View.VISIBLE);
                    // TYPE_AUTHENTICATION is the two-button default, and the loop may raise it.
                    // ["btn_wait_autonym","btn_autonym"] gives type 34, with cancel labelled 稍后实名
                    // and btnCancelType MODEL_REG. If "btn_submit_logout" is in the list, type
                    // becomes 35 and cancel becomes a logout button. If both of those names
                    // appear, the later one sets the cancel label and btnCancelType.
                    type = TYPE_AUTHENTICATION;
                    for (String btn : smBtns) {
                        switch (btn) {
                            case "btn_submit_logout":
                                type = TYPE_AUTHENTICATION_FORCE;
                                xinxin_btn_cancel.setText("退出游戏");
                                btnCancelType = MODEL_PAY;
                                break;
                            case "btn_wait_autonym":
                                xinxin_btn_cancel.setText("稍后实名");
                                btnCancelType = MODEL_REG;
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_btn_cancel) {

            if (btnCancelType == MODEL_PAY) {
                // When getActivity() returns null, the logout call falls back to
                // XxBaseInfo.gContext cast to Activity.
                XxAPI.getInstance().logout(getActivity() == null ? (Activity) XxBaseInfo.gContext : getActivity());
            }
            dismiss();

        } else if (v == xinxin_btn_submit) {
            // TYPE_CLOSE_DIALOG and 0 have no case here, so they go straight to dismiss().
            switch (type) {
                case TYPE_LOGOUT:
                    XxAPI.getInstance().logout(getActivity() == null ? (Activity) XxBaseInfo.gContext : getActivity());
                    break;
                case TYPE_AUTHENTICATION:
                case TYPE_AUTHENTICATION_FORCE:
                    // The web route passes whether verification is forced (type 35) as its last
                    // argument. The dialog route instead passes the type itself in the Bundle,
                    // together with action "130".
                    if ("4".equals(XxBaseInfo.gXinxinLogo) || MethodConstant.MORI_SDK_URL()) {
                        XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REAL_NAME, type == TYPE_AUTHENTICATION_FORCE);
                    } else {
                        AuthenticationDialog authenticationDialog = new AuthenticationDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "130");
                        bundle.putInt("type", type);
                        authenticationDialog.setArguments(bundle);
                        // The follow-up dialog goes through this fragment's manager and is shown
                        // before this dialog is dismissed below.
                        authenticationDialog.show(getFragmentManager(), "AuthenticationDialog");
                    }
                    break;
            }

            // Every submit path ends here, so the dialog closes after starting a logout or
            // verification, or straight away for a close-only type.
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 宽度按屏幕短边的比例计算
        double scale = 0.8;
        switch (XxBaseInfo.gXinxinLogo) {
            case "2":
            case "5":
            case "3":
                scale = 0.9;
                break;
        }

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // With both settings off, back presses and outside taps are ignored. Both button
            // handlers end in dismiss(), so the buttons are how the user closes the dialog.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }
}
