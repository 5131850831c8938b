/*
 * Asks for a new password twice and, when both fields are filled and match after trimming, posts a
 * "getpwd_mobile_reset" request with uname, the new password and phpsessid. setChangePsdCallBack
 * must supply uname and sessionid before the button is tapped, since both go straight into the
 * request. On success the dialog shows a toast, calls changePsdSucceed and closes. On error it
 * shows the server message and stays open for another try. Layout depends on gXinxinLogo, and logo
 * "4" also gets a fixed window size in onStart.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennolio.gamesdk.dialog.callback.ChangePsdCallBack;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CustomEditText;

public class SetPsdDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView xinxin_iv_close_dia;
    private Button xinxin_btn_set_psd;
    private EditText xinxin_input_newpsd, xinxin_input_newpsd_again;
    private String uname;
    private String sessionid;
    private ChangePsdCallBack psdCallBack;

    /**
     * Stores the values used later by toChangePsd; a null callback is allowed and only skips
     * changePsdSucceed.
     */
    public void setChangePsdCallBack(String uname, String sessionid, ChangePsdCallBack psdCallBack) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.psdCallBack = psdCallBack;
    }

    @Override
    public String getLayoutId() {
        String layout_name;
        switch (XxBaseInfo.gXinxinLogo) {
            case "1":
                layout_name = "xinxin_dialog_set_psd_qudao";
                break;
            case "2":
                layout_name = "xinxin_dialog_set_psd_qudao_w";
                break;
            case "3":
                layout_name = "ss_xinxin_dialog_set_psd";
                break;
            case "4":
                layout_name = "redpacket_xinxin_dialog_set_psd";
                break;
            case "5":
                layout_name = "ty_xinxin_dialog_set_psd";
                break;
            default:
                layout_name = "xinxin_dialog_set_psd";
                break;
        }
        return layout_name;
    }

    @Override
    public void initView(View view) {
        // The casts require each layout variant to use CustomEditText for these ids, or a
        // ClassCastException is thrown.
        xinxin_input_newpsd = (CustomEditText) view.findViewById(XxUtils.addRInfo("id", "xinxin_input_newpsd"));
        xinxin_input_newpsd_again = (CustomEditText) view.findViewById(XxUtils.addRInfo("id", "xinxin_input_newpsd_again"));
        xinxin_btn_set_psd = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_set_psd"));
        xinxin_btn_set_psd.setOnClickListener(this);
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_btn_set_psd) {
            // Each field's own hint text doubles as the toast message when that field is empty.
            if (TextUtils.isEmpty(xinxin_input_newpsd.getText())) {
                ToastUtils.toastShow(getActivity(), xinxin_input_newpsd.getHint().toString());
            } else if (TextUtils.isEmpty(xinxin_input_newpsd_again.getText())) {
                ToastUtils.toastShow(getActivity(), xinxin_input_newpsd_again.getHint().toString());
            } else {
                String newpwd = xinxin_input_newpsd.getText().toString().trim();
                String confirmpwd = xinxin_input_newpsd_again.getText().toString().trim();
                // Compared after trimming, so "abc " and "abc" count as the same password.
                if (!newpwd.equals(confirmpwd)) {
                    ToastUtils.toastShow(getActivity(), "您两次输入的密码不一致!");
                } else {
                    toChangePsd();
                }
            }
        } else if (v == xinxin_iv_close_dia) {
            // Closing with the icon calls no callback.
            dismiss();
        }
    }

    /**
     * Reads the first field again and trims it, which gives the same value that passed the match
     * check.
     */
    private void toChangePsd() {
        //密码重置
        XxHttpUtils.getInstance()
                .postBASE_URL().isShowprogressDia(true, getActivity())
                .addDo("getpwd_mobile_reset")
                .addParams("uname", uname)
                .addParams("newpwd", xinxin_input_newpsd.getText().toString().trim())
                .addParams("phpsessid", sessionid)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {

                    @Override
                    protected void onNext(BaseData t) {
                        ToastUtils.toastShow(getActivity(), "密码重置成功");
                        if (psdCallBack != null) {
                            psdCallBack.changePsdSucceed();
                        }
                        // Dismissed only after the callback, so the caller is notified before the
                        // dialog goes away.
                        dismiss();
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // The dialog stays open with the fields unchanged, so the user can retry.
                        ToastUtils.toastShow(getActivity(), msg);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only logo "4" is resized; the other logos keep the size their layout gives them.
        if ("4".equals(XxBaseInfo.gXinxinLogo)) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                //设置dialog大小的比例
                if (getDialog() != null && getDialog().getWindow() != null) {
                    if (dm.widthPixels > dm.heightPixels) {
                        // Both sizes come from the shorter side, e.g. 1080 px gives 918 px wide by
                        // 972 px high.
                        getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.85), (int) (dm.heightPixels * 0.9));
                    } else {
                        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), (int) (dm.widthPixels * 0.9));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
