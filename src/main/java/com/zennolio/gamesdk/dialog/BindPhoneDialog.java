/*
 * One onClick serves three views. The close icon dismisses the dialog and calls onLeftClick; the
 * code button requests bind_phone_code; the bind button posts bind_phone with the phone and code.
 * Only a successful bind updates the session and the XXSDK user, closes the dialog and calls
 * onRightClick; a code request just shows the server message. DialogManager.showBindPhone sets the
 * callback field before the dialog is shown.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.EditText;

import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 绑定手机：取验证码，手机号 + 验证码在服务器绑定，成功后会话与用户标记为已绑定
 */
public class BindPhoneDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    /**
     * Package-private so DialogManager can set it; when it is null, nothing outside the dialog
     * hears about a close or a success.
     */
    ClickCallback callback;
    private EditText xinxin_bindingphone_phone_edit, xinxin_bindingphone_code_edit;
    private View xinxin_bindingphone_code_btn, xinxin_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "xinxin_bindingphone_layout";
    }

    @Override
    public void initView(View view) {
        xinxin_bindingphone_phone_edit = view.findViewById(XxUtils.addRInfo("id", "xinxin_bindingphone_phone_edit"));
        xinxin_bindingphone_code_edit = view.findViewById(XxUtils.addRInfo("id", "xinxin_bindingphone_code_edit"));
        xinxin_bindingphone_code_btn = view.findViewById(XxUtils.addRInfo("id", "xinxin_bindingphone_code_btn"));
        xinxin_bindingphone_code_btn.setOnClickListener(this);
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_bindingphone_phone_Btn")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Closing dismisses first and then calls onLeftClick.
        if (v == xinxin_iv_close_dia) {
            dismiss();
            if (callback != null) {
                callback.onLeftClick();
            }
            return;
        }
        // The phone number is read once and kept final, so the success callback stores the same
        // number that was sent, even if the field changes in the meantime.
        final String phone = xinxin_bindingphone_phone_edit.getText().toString().trim();
        // Both requests send uid, phone and code; pressing the code button changes only the
        // endpoint name.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo(v == xinxin_bindingphone_code_btn ? "bind_phone_code" : "bind_phone")
                .addParams("uid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid())
                .addParams("phone", phone)
                .addParams("code", xinxin_bindingphone_code_edit.getText().toString().trim())
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        ToastUtils.toastShow(mContext, data.getMsg());
                        // v is the view that was clicked when the request was made, so a
                        // successful code request never marks the phone as bound.
                        if (v != xinxin_bindingphone_code_btn) {
                            if (XxBaseInfo.gSessionObj != null) {
                                // The session stores the flag as the string "1", while
                                // setBindPhoneSucc stores the int 1 on the XXSDK user.
                                XxBaseInfo.gSessionObj.setBindPhone("1");
                                XxBaseInfo.gSessionObj.setPhone(phone);
                            }
                            XxConnectSDK.getInstance().setBindPhoneSucc(1, "绑定成功");
                            // The dismiss happens before onRightClick, so the callback runs when
                            // the dialog is already closing.
                            dismissAllowingStateLoss();
                            if (callback != null) {
                                callback.onRightClick();
                            }
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }
}
