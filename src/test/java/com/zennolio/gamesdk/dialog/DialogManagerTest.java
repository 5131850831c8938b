package com.zennolio.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogManagerTest extends SdkTestBase {

    /** after init (context, logo), logs user 41 in as a login would */
    static void logIn(android.app.Activity activity, String logo) {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gXinxinLogo = logo;
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{\"uid\":\"41\",\"uname\":\"u41\"}", LoginReturn.class);
        XXSDK.getInstance().setUser(new XxUser(true, 41, "u41", "t41"));
    }

    @Before
    public void setUp() {
        logIn(activity, "");
    }

    static DialogFragment shown(android.app.FragmentManager fm, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    private DialogFragment shown(String tag) {
        return shown(activity.getFragmentManager(), tag);
    }

    static <V extends View> V view(DialogFragment dialog, String id) {
        return dialog.getDialog().findViewById(XxUtils.addRInfo("id", id));
    }

    private static void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    @Test
    public void commonDialogButtonsCallTheirSideAndClose() {
        final List<String> clicks = new ArrayList<>();
        ClickCallback callback = new ClickCallback() {
            @Override
            public void onLeftClick() {
                clicks.add("left");
            }

            @Override
            public void onRightClick() {
                clicks.add("right");
            }
        };
        DialogManager.getDefault().showCommonDialog(activity, "温馨提示", "内容", false, true, false, callback);
        DialogFragment dialog = shown("XxCommomDialog");
        assertEquals("内容", ((TextView) view(dialog, "xinxin_tv_dialog_content")).getText().toString());
        assertFalse(dialog.isCancelable());
        view(dialog, "xinxin_tv_dialog_lift").performClick();
        assertNull(shown("XxCommomDialog"));

        DialogManager.getDefault().showCommonDialog(activity, "温馨提示", "内容", true, true, true, callback);
        dialog = shown("XxCommomDialog");
        assertEquals(View.GONE, view(dialog, "xinxin_tv_dialog_lift").getVisibility());
        view(dialog, "xinxin_tv_dialog_right").performClick();
        assertNull(shown("XxCommomDialog"));
        assertEquals(Arrays.asList("left", "right"), clicks);
    }

    @Test
    public void bindPhoneNeedsTheServersCodeAndMarksSessionAndUser() {
        DialogManager.getDefault().showBindPhone(activity, null);
        DialogFragment dialog = shown("BindPhoneDialog");
        view(dialog, "xinxin_bindingphone_code_btn").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("bind_phone_code"));

        type(dialog, "xinxin_bindingphone_phone_edit", "13800000041");
        view(dialog, "xinxin_bindingphone_code_btn").performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog, "xinxin_bindingphone_code_edit", "000000");
        view(dialog, "xinxin_bindingphone_phone_Btn").performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(dialog, "xinxin_bindingphone_code_edit", server.phoneCodes.get("13800000041"));
        view(dialog, "xinxin_bindingphone_phone_Btn").performClick();
        waitFor(() -> shown("BindPhoneDialog") == null);
        assertEquals("13800000041", server.phones.get("41"));
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        assertEquals("13800000041", XxBaseInfo.gSessionObj.getPhone());
        assertEquals(1, XXSDK.getInstance().getUser().getBindPhone());
    }

    @Test
    public void realNameIsCheckedByTheServerAndKeptInTheSession() {
        DialogManager.getDefault().showVerifyDialog(activity);
        DialogFragment dialog = shown("AuthenticationDialog");
        assertTrue(dialog.isCancelable());
        type(dialog, "xinxin_et_name", "张三");
        type(dialog, "xinxin_et_id_card", "110105194912310021");
        view(dialog, "xinxin_btn_submit").performClick();
        waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));

        type(dialog, "xinxin_et_id_card", "11010519491231002X");
        view(dialog, "xinxin_btn_submit").performClick();
        waitFor(() -> shown("AuthenticationDialog") == null);
        assertEquals(1, XxBaseInfo.gSessionObj.getAdult());
        assertEquals("张三", XxBaseInfo.gSessionObj.getTrue_name());
        assertEquals("11010519491231002X", XxBaseInfo.gSessionObj.getId_card());
        assertEquals("11010519491231002X", server.idCards.get("41"));
    }

    @Test
    public void forcedRealNameCannotBeCancelledAndAMinorIsNoAdult() {
        // as XxPreventIndulgenceTipsDialog opens it
        AuthenticationDialog dialog = new AuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("action", "130");
        bundle.putInt("type", 35);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "AuthenticationDialog");
        shown("AuthenticationDialog");
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, view(dialog, "xinxin_iv_close_dia").getVisibility());

        type(dialog, "xinxin_et_name", "李四");
        type(dialog, "xinxin_et_id_card", "110105201501010017");
        view(dialog, "xinxin_btn_submit").performClick();
        waitFor(() -> shown("AuthenticationDialog") == null);
        assertEquals(0, XxBaseInfo.gSessionObj.getAdult());
    }

    @Test
    public void customerServiceShowsTheContactsOfTheStoredConfig() {
        setMetaData("XINXIN_APPID", "1001");
        server.kfQq = "123454321";
        XxAPI.getInstance().initSDK(activity, null, null);
        waitFor(() -> ((String) SPUtils.get(activity, "LOGINDATA", "")).contains("123454321"));
        DialogManager.getDefault().showContactCustomerServices(activity);
        DialogFragment dialog = shown("ContactCustomerDialog");
        assertEquals("客服QQ：123454321", ((TextView) view(dialog, "xinxin_tv_add_qq")).getText().toString());
        assertEquals("客服电话：" + server.kfTel, ((TextView) view(dialog, "xinxin_tv_call_phone")).getText().toString());
    }
}
