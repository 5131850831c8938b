/*
 * Phone-and-verification-code login view. One button requests a code for the phone number; the
 * other logs in with phone and code. Both check their inputs with LoginByAccountView.isEmpty first
 * and read the trimmed text only when the request is built. A successful login goes through
 * LoginByAccountView.loginSuccess, like the account login.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 手机号 + 验证码登录界面
 */
public class LoginByPhoneNunView extends LinearLayout {
    /**
     * Kept as fields so getCode and login read the current text at click time.
     */
    private final EditText xinxin_phonenum_input;
    private final EditText xinxin_verificationcode_input;

    public LoginByPhoneNunView(Context context, final IClickCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(XxUtils.addRInfo("layout", "xinxin_login_phonenum"), this);
        xinxin_phonenum_input = findViewById(XxUtils.addRInfo("id", "xinxin_phonenum_input"));
        xinxin_verificationcode_input = findViewById(XxUtils.addRInfo("id", "xinxin_verificationcode_input"));
        // Links to account login and quick register; the account id reaches onClickAccountLogin as
        // the fallback branch of addSwitchLinks.
        LoginByAccountView.addSwitchLinks(this, callback, "xinxin_account_login", "xinxin_account_register");
        findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is needed to request a code.
                if (!LoginByAccountView.isEmpty(xinxin_phonenum_input)) {
                    getCode();
                }
            }
        });
        findViewById(XxUtils.addRInfo("id", "xinxin_btn_login_phonenum")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. The phone is checked first, so its hint shows
                // when both are blank.
                if (!LoginByAccountView.isEmpty(xinxin_phonenum_input, xinxin_verificationcode_input)) {
                    login();
                }
            }
        });
    }

    /**
     * Asks the server to send a code. Success only shows a toast; the user then types the code
     * into the second field.
     */
    private void getCode() {
        XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, getContext())
                .addDo("mobile_code")
                .addParams("phone", LoginByAccountView.text(xinxin_phonenum_input))
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        ToastUtils.toastShow(getContext(), "验证码已发送");
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(getContext(), msg);
                    }
                });
    }

    private void login() {
        XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, getContext())
                .addDo("mobile_login")
                .addParams("phone", LoginByAccountView.text(xinxin_phonenum_input))
                .addParams("code", LoginByAccountView.text(xinxin_verificationcode_input))
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn data) {
                        // This path has no password, so an empty string is saved as the password
                        // for the account name.
                        LoginByAccountView.loginSuccess((Activity) getContext(), data, "");
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(getContext(), msg);
                    }
                });
    }
}
