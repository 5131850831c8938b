/*
 * Account-and-password login view, plus helpers the other login views reuse. The constructor
 * prefills a saved login, wires the register and phone-login links through addSwitchLinks, and
 * starts login once isEmpty passes. login sends the request and on success hands off to
 * loginSuccess. The phone, quick-register and auto-login paths also call loginSuccess. All these
 * paths meet at the fragment tagged DIALOG_TAG.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.dialog.LoginDialog;
import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.List;

/**
 * 账号登录界面；登录成功的统一处理也在这里
 */
public class LoginByAccountView extends LinearLayout {
    /** 登录框的 tag，登录成功时按它关闭 */
    public static final String DIALOG_TAG = "LoginDialog";

    public LoginByAccountView(Context context, final IClickCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(XxUtils.addRInfo("layout", "xinxin_login_account"), this);
        final EditText account = findViewById(XxUtils.addRInfo("id", "xinxin_account_login_account"));
        final EditText password = findViewById(XxUtils.addRInfo("id", "xinxin_account_login_password"));
        // Only the first saved entry is used; with no saved login, both fields stay empty.
        List<LoginInfoUtils.LoginInfo> infos = LoginInfoUtils.getLoginInfo();
        if (!infos.isEmpty()) {
            account.setText(infos.get(0).uname);
            password.setText(infos.get(0).pwd);
        }
        addSwitchLinks(this, callback, "xinxin_account_register", "xinxin_phone_login");
        findViewById(XxUtils.addRInfo("id", "xinxin_btn_login_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEmpty(account, password)) {
                    // The view's context must be an Activity, because login and loginSuccess use
                    // its FragmentManager.
                    login((Activity) getContext(), text(account), text(password));
                }
            }
        });
    }

    /**
     * 切换界面的链接：按被点的 id 调用 callback
     */
    static void addSwitchLinks(View view, final IClickCallback callback, String... ids) {
        // One listener serves every id. The register and phone ids map to their own callbacks, and
        // any other id, such as xinxin_account_login, falls through to onClickAccountLogin.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == XxUtils.addRInfo("id", "xinxin_account_register")) {
                    callback.onClickRegister();
                } else if (v.getId() == XxUtils.addRInfo("id", "xinxin_phone_login")) {
                    callback.onClickPhoneLogin();
                } else {
                    callback.onClickAccountLogin();
                }
            }
        };
        for (String id : ids) {
            view.findViewById(XxUtils.addRInfo("id", id)).setOnClickListener(listener);
        }
    }

    static String text(EditText input) {
        // Trimming makes an input of only spaces count as empty in isEmpty and keeps surrounding
        // spaces out of requests.
        return input.getText().toString().trim();
    }

    /**
     * 有空的输入框时提示它的 hint
     */
    static boolean isEmpty(EditText... inputs) {
        // Stops at the first empty input, so only that field's hint is shown even when several are
        // empty; the order of the arguments decides which hint appears.
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(text(input))) {
                ToastUtils.toastShow(input.getContext(), input.getHint().toString());
                return true;
            }
        }
        return false;
    }

    /**
     * 账号密码登录（自动登录也用它，失败时打开登录框）
     */
    public static void login(final Activity activity, String uname, final String pwd) {
        // The progress dialog is shown on the given activity while the request runs and is closed
        // before the callback.
        XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, activity)
                .addDo("login")
                .addParams("uname", uname)
                .addParams("pwd", pwd)
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn data) {
                        loginSuccess(activity, data, pwd);
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(activity, msg);
                        // The login dialog opens only if none is attached under DIALOG_TAG. A
                        // failed auto-login therefore brings it up, while a failure inside the
                        // open dialog does not stack a second copy.
                        if (activity.getFragmentManager().findFragmentByTag(DIALOG_TAG) == null) {
                            new LoginDialog().show(activity.getFragmentManager(), DIALOG_TAG);
                        }
                    }
                });
    }

    /**
     * 登录成功（账号、手机、快速注册、自动登录）：保存会话与账号，关闭登录框，通知游戏
     */
    static void loginSuccess(Activity activity, LoginReturn data, String pwd) {
        // The session is stored first, so XxBaseInfo.gSessionObj is already set when the game
        // receives onLoginResult.
        XxBaseInfo.gSessionObj = data;
        LoginInfoUtils.saveLoginInfo(data.getUname(), pwd);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (dialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
            // if the reply arrives after the activity has saved its state.
            dialog.dismissAllowingStateLoss();
        }
        // uid is parsed with Long.parseLong, so the reply must carry a decimal uid.
        XXSDK.getInstance().onLoginResult(new XxUser(true, Long.parseLong(data.getUid()), data.getUname(), data.getSessionid()));
    }
}
