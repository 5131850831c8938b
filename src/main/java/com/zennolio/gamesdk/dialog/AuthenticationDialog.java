/*
 * Both the close icon and the submit button go through onClick. The close icon dismisses the
 * dialog; any other click posts the trimmed name and ID number to real_name while a progress
 * dialog is shown. On success the session fields are updated, if a session exists, and the dialog
 * closes. On error it stays open with a toast, so the player can correct the input.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 实名认证：姓名 + 身份证号由服务器校验，成功后会话得到 adult、true_name、id_card。
 * 参数（可无）："action" 界面显示后上报的事件 id，"type" 为 {@link XxPreventIndulgenceTipsDialog#TYPE_AUTHENTICATION_FORCE}（强制实名）时不能取消
 */
public class AuthenticationDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    private EditText xinxin_et_name, xinxin_et_id_card;
    private View xinxin_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        xinxin_et_name = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_name"));
        xinxin_et_id_card = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_id_card"));
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_submit")).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Forced mode blocks closing by the back key or an outside touch and hides the close
            // icon, which leaves submit as the only way out.
            if (bundle.getInt("type") == XxPreventIndulgenceTipsDialog.TYPE_AUTHENTICATION_FORCE) {
                setCancelable(false);
                xinxin_iv_close_dia.setVisibility(View.GONE);
            }
            // The event is reported only when arguments were set; a dialog shown without arguments
            // reports nothing.
            addViewInflateFinishReport(view, bundle.getString("action"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_iv_close_dia) {
            dismiss();
            return;
        }
        // The inputs are trimmed but not checked here; the server judges them, and its error
        // arrives in onError. Without a session, uid is sent empty.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("real_name")
                .addParams("uid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid())
                .addParams("true_name", xinxin_et_name.getText().toString().trim())
                .addParams("id_card", xinxin_et_id_card.getText().toString().trim())
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn bean) {
                        // The session may be cleared by a logout while the request runs, so the
                        // fields are written only if it still exists.
                        if (XxBaseInfo.gSessionObj != null) {
                            XxBaseInfo.gSessionObj.setAdult(bean.getAdult());
                            XxBaseInfo.gSessionObj.setTrue_name(bean.getTrue_name());
                            XxBaseInfo.gSessionObj.setId_card(bean.getId_card());
                        }
                        ToastUtils.toastShow(mContext, bean.getMsg());
                        // dismissAllowingStateLoss is used because the callback can arrive after
                        // the activity has saved its state, when dismiss would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }
}
