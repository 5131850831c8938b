/*
 * Quick registration view. The button creates an account on the server with a locally generated
 * password, then logs the player in and shows the new credentials. The account name comes only
 * from the reply.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolio.gamesdk.dialog.RegisterQuickDialog;
import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.security.SecureRandom;

/**
 * 快速注册界面：服务器生成账号，密码为随机 6 位数字
 */
public class RegisterQuickView extends LinearLayout {

    public RegisterQuickView(Context context, final IClickCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(XxUtils.addRInfo("layout", "xinxin_register_quick"), this);
        // The account-login id reaches onClickAccountLogin as the fallback branch of
        // addSwitchLinks.
        LoginByAccountView.addSwitchLinks(this, callback, "xinxin_account_login", "xinxin_phone_login");
        findViewById(XxUtils.addRInfo("id", "xinxin_account_login_reg")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // nextInt(900000) gives 0 to 899999, so adding 100000 yields 100000 to 999999, always six
        // digits; for example, 0 becomes "100000".
        final String pwd = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, getContext())
                .addDo("register")
                .addParams("pwd", pwd)
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn data) {
                        // The view's context must be an Activity for this cast and for its
                        // FragmentManager.
                        Activity activity = (Activity) getContext();
                        // Login completes first, saving the name and this pwd and closing any
                        // dialog tagged LoginDialog. Only then is RegisterQuickDialog shown under
                        // its own tag with the same credentials.
                        LoginByAccountView.loginSuccess(activity, data, pwd);
                        RegisterQuickDialog dialog = new RegisterQuickDialog();
                        dialog.setData(activity, data.getUname(), pwd);
                        dialog.show(activity.getFragmentManager(), "RegisterQuickDialog");
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(getContext(), msg);
                    }
                });
    }
}
