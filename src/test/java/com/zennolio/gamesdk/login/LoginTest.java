package com.zennolio.gamesdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.dialog.SetPsdDialog;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LoginTest extends SdkTestBase {
    private static final String LOGIN = "LoginDialog", QUICK_REGISTER = "RegisterQuickDialog", SWITCH_LOADING = "SwiAccountLoadingDialog";
    private final List<Object> users = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void reset() {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gXinxinLogo = "";
        XxBaseInfo.gSessionObj = null;
        XXSDK.getInstance().setUser(null);
        XxConnectSDK.getInstance().mLoginPlatformFlag = "0";
        XXSDK.getInstance().setSDKCallBack((XxSDKCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XxSDKCallBack.class}, (proxy, method, args) ->
                        (method.getName().equals("onLoginResult") ? users : results).add(args[0])));
        server.requests.clear();
        server.passwords.clear();
        server.sessions.clear();
        server.passwords.put("tester", "secret1");
    }

    private DialogFragment dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private TextView view(String tag, String id) {
        return (TextView) dialog(tag).getDialog().findViewById(XxUtils.addRInfo("id", id));
    }

    private String text(String tag, String id) {
        return view(tag, id).getText().toString();
    }

    private void click(String tag, String id) {
        view(tag, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertLoggedIn(String uname) {
        waitFor(() -> !users.isEmpty());
        XxUser user = (XxUser) users.get(0);
        assertTrue(user.isSuc());
        assertEquals(uname, user.getUsername());
        assertEquals(XxBaseInfo.gSessionObj.getSessionid(), user.getToken());
        assertEquals(uname, LoginInfoUtils.getLoginInfo().get(0).uname);
        assertNull(dialog(LOGIN));
    }

    @Test
    public void accountLogin() {
        XxAPI.getInstance().login(activity);
        view(LOGIN, "xinxin_account_login_reg");
        click(LOGIN, "xinxin_phone_login");
        click(LOGIN, "xinxin_account_register");
        click(LOGIN, "xinxin_account_login");
        click(LOGIN, "xinxin_btn_login_account");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("login"));

        view(LOGIN, "xinxin_account_login_account").setText("tester");
        view(LOGIN, "xinxin_account_login_password").setText("wrong12");
        click(LOGIN, "xinxin_btn_login_account");
        waitForToast("账号或密码错误");
        assertTrue(users.isEmpty());

        view(LOGIN, "xinxin_account_login_password").setText("secret1");
        click(LOGIN, "xinxin_btn_login_account");
        assertLoggedIn("tester");
    }

    @Test
    public void loginConfigFlagOpensAccountLogin() {
        setMetaData("XINXIN_APPID", "1001");
        server.loginPlatformFlag = "1";
        XxAPI.getInstance().initSDK(activity, null, null);
        waitFor(() -> "1".equals(XxConnectSDK.getInstance().mLoginPlatformFlag));
        server.loginPlatformFlag = "0";
        XxAPI.getInstance().login(activity);
        assertNull(view(LOGIN, "xinxin_account_login_reg"));
        assertEquals("", text(LOGIN, "xinxin_account_login_account"));
    }

    @Test
    public void quickRegister() {
        XxBaseInfo.gXinxinLogo = "5";
        XxAPI.getInstance().login(activity);
        click(LOGIN, "xinxin_account_login_reg");
        waitFor(() -> dialog(QUICK_REGISTER) != null);
        String uname = XxBaseInfo.gSessionObj.getUname();
        assertLoggedIn(uname);
        assertEquals(uname, text(QUICK_REGISTER, "xinxin_account_hint"));
        assertEquals(server.passwords.get(uname), text(QUICK_REGISTER, "xinxin_psd_hint"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("进入游戏(2)", text(QUICK_REGISTER, "xinxin_btn_go"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(dialog(QUICK_REGISTER));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void phoneLogin() {
        XxAPI.getInstance().login(activity);
        click(LOGIN, "xinxin_phone_login");
        view(LOGIN, "xinxin_phonenum_input").setText("13800000001");
        click(LOGIN, "xinxin_btn_get_code");
        waitFor(() -> server.phoneCodes.containsKey("13800000001"));
        view(LOGIN, "xinxin_verificationcode_input").setText("0");
        click(LOGIN, "xinxin_btn_login_phonenum");
        waitForToast("验证码错误");
        assertTrue(users.isEmpty());

        view(LOGIN, "xinxin_verificationcode_input").setText(server.phoneCodes.get("13800000001"));
        click(LOGIN, "xinxin_btn_login_phonenum");
        assertLoggedIn("13800000001");

        // saved without a password: the next login opens the dialog, no auto login
        XxAPI.getInstance().login(activity);
        assertEquals("13800000001", text(LOGIN, "xinxin_account_login_account"));
        assertTrue(dialog(SWITCH_LOADING) == null && server.last("login") == null);
    }

    @Test
    public void autoLogin() {
        LoginInfoUtils.saveLoginInfo("tester", "secret1");
        XxAPI.getInstance().login(activity);
        assertEquals("亲爱的tester，登录中", text(SWITCH_LOADING, "xinxin_tv_loading_text"));
        assertLoggedIn("tester");
    }

    @Test
    public void switchAccount() {
        LoginInfoUtils.saveLoginInfo("tester", "secret1");
        XxAPI.getInstance().login(activity);
        click(SWITCH_LOADING, "xinxin_btn_swi_account");
        assertEquals("tester", text(LOGIN, "xinxin_account_login_account"));
        assertNull(server.last("login"));
    }

    @Test
    public void setPassword() {
        server.sessions.put("s1", "tester");
        SetPsdDialog dialog = new SetPsdDialog();
        dialog.setChangePsdCallBack("tester", "s1", () -> results.add("changed"));
        dialog.show(activity.getFragmentManager(), "P");
        click("P", "xinxin_btn_set_psd");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        view("P", "xinxin_input_newpsd").setText("newpass");
        view("P", "xinxin_input_newpsd_again").setText("newpasz");
        click("P", "xinxin_btn_set_psd");
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());

        view("P", "xinxin_input_newpsd_again").setText("newpass");
        click("P", "xinxin_btn_set_psd");
        waitForToast("密码重置成功");
        assertEquals("changed", results.get(0));
        assertEquals("newpass", server.passwords.get("tester"));
    }

    @Test
    public void logout() {
        server.sessions.put("s2", "tester");
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{\"uid\":\"1\",\"sessionid\":\"s2\"}", LoginReturn.class);
        XXSDK.getInstance().setUser(new XxUser(true, 1, "tester", "s2"));
        XxAPI.getInstance().logout(activity);
        waitFor(() -> !results.isEmpty());
        assertEquals(8, results.get(0));
        assertNull(XxBaseInfo.gSessionObj);
        assertNull(XXSDK.getInstance().getUser());
        assertTrue(server.sessions.isEmpty());
    }
}
