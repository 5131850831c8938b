/*
 * Covers the dialogs of DialogManager and GiftBagDialog against the StubServer. The test class is
 * itself the ClickCallback, appending L or R to clicks so the order of button presses can be
 * checked. Before each test the user 41 is put into the XxBaseInfo session and XXSDK, and the
 * server's claimed codes, phones and id cards are cleared, because the server is shared. Dialogs
 * are found through shown, which falls back to the gift bag's child fragment manager, and are
 * driven through view, which types, clicks or reads text.
 */
package com.zennolio.gamesdk.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.*;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

public class DialogManagerTest extends SdkTestBase implements ClickCallback {
    private GiftBagDialog giftBag;
    private String clicks = "";

    @Override
    public void onLeftClick() {
        clicks += "L";
    }

    @Override
    public void onRightClick() {
        clicks += "R";
    }

    @Before
    public void logIn() {
        logIn("");
        server.claimed.clear();
        server.phones.clear();
        server.idCards.clear();
        // Restores the first gift's num to 100 so every test starts with the same stock.
        server.gifts.get(0).put("num", 100);
    }

    /** after init, user 41 logged in as a login would */
    private void logIn(String logo) {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gXinxinLogo = logo;
        // The session JSON uses the uid 41 that matches the XxUser, the key under which the server
        // stores phones and claims.
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{\"uid\":\"41\",\"uname\":\"u41\"}", LoginReturn.class);
        XXSDK.getInstance().setUser(new XxUser(true, 41, "u41", "t41"));
    }

    @After
    public void closeGiftBag() {
        if (giftBag != null) { // its list leaves the EventBus when destroyed
            giftBag.dismiss();
            giftBag = null;
            // Called only for the looper idle inside shown, so the dismissal finishes before the
            // next test.
            shown("");
        }
    }

    /** the dialog shown by the activity, else by the gift bag */
    private DialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        // Falls back to the gift bag's child manager only when the activity has no such fragment;
        // code, detail and common dialogs opened from the list are found there.
        return (DialogFragment) (f != null || giftBag == null ? f : giftBag.getChildFragmentManager().findFragmentByTag(tag));
    }

    /** the view's text ("GONE" when gone), after typing text or, with "", a click */
    private static String view(DialogFragment dialog, String id, String... text) {
        // The result is a TextView, so both EditText and Button ids work.
        TextView view = dialog.getDialog().findViewById(XxUtils.addRInfo("id", id));
        if (text.length > 0 && text[0].isEmpty()) {
            view.performClick();
        } else if (text.length > 0) {
            view.setText(text[0]);
        }
        // Returns "GONE" instead of the text, so a hidden button can be told apart from an empty
        // one.
        return view.getVisibility() == View.GONE ? "GONE" : view.getText().toString();
    }

    @Test
    public void commonDialogButtonsCallTheirSideAndClose() {
        // With false, true, false the dialog cannot be cancelled and shows its left button; the
        // second call with true, true, true hides the left button.
        DialogManager.getDefault().showCommonDialog(activity, "温馨提示", "内容", false, true, false, this);
        assertFalse(shown("XxCommomDialog").isCancelable());
        view(shown("XxCommomDialog"), "xinxin_tv_dialog_lift", "");
        assertNull(shown("XxCommomDialog"));
        DialogManager.getDefault().showCommonDialog(activity, "温馨提示", "内容", true, true, true, this);
        assertEquals("GONE", view(shown("XxCommomDialog"), "xinxin_tv_dialog_lift"));
        view(shown("XxCommomDialog"), "xinxin_tv_dialog_right", "");
        assertNull(shown("XxCommomDialog"));
        // L comes from the first dialog and R from the second, and each press closed its dialog.
        assertEquals("LR", clicks);
    }

    @Test
    public void bindPhoneNeedsTheServersCodeAndMarksSessionAndUser() {
        DialogManager.getDefault().showBindPhone(activity, null);
        DialogFragment dialog = shown("BindPhoneDialog");
        view(dialog, "xinxin_bindingphone_phone_edit", "13800000041");
        // The code button makes the server send a code; the toast confirms it was sent.
        view(dialog, "xinxin_bindingphone_code_btn", "");
        waitFor(() -> "验证码已发送".equals(getTextOfLatestToast()));
        // A wrong code is rejected; the real one is then read from server.phoneCodes.
        view(dialog, "xinxin_bindingphone_code_edit", "000000");
        view(dialog, "xinxin_bindingphone_phone_Btn", "");
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        view(dialog, "xinxin_bindingphone_code_edit", server.phoneCodes.get("13800000041"));
        view(dialog, "xinxin_bindingphone_phone_Btn", "");
        waitFor(() -> shown("BindPhoneDialog") == null);
        assertEquals("13800000041", server.phones.get("41"));
        // After binding, the session stores bindPhone as the string "1" and the user as the int 1.
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        assertEquals(1, XXSDK.getInstance().getUser().getBindPhone());
    }

    @Test
    public void forcedRealNameCannotBeCancelledAndFillsTheSession() {
        // as XxPreventIndulgenceTipsDialog opens it
        AuthenticationDialog dialog = new AuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("action", "130");
        bundle.putInt("type", 35);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "AuthenticationDialog");
        // With these arguments the dialog cannot be cancelled.
        assertFalse(shown("AuthenticationDialog").isCancelable());
        view(dialog, "xinxin_et_name", "李四");
        view(dialog, "xinxin_et_id_card", "110105201501010017");
        view(dialog, "xinxin_btn_submit", "");
        waitFor(() -> shown("AuthenticationDialog") == null);
        // The server's answer fills the session's adult flag, name and id card.
        assertEquals(0, XxBaseInfo.gSessionObj.getAdult());
        assertEquals("李四", XxBaseInfo.gSessionObj.getTrue_name());
        assertEquals("110105201501010017", XxBaseInfo.gSessionObj.getId_card());
    }

    @Test
    public void customerServiceShowsTheContactsOfTheStoredConfig() {
        setMetaData("XINXIN_APPID", "1001");
        server.kfQq = "123454321";
        // The callback is null; init writes the server config into the LOGINDATA preferences, and
        // the dialog then reads the kf QQ from that stored copy.
        XxAPI.getInstance().initSDK(activity, null, null);
        waitFor(() -> SPUtils.get(activity, "LOGINDATA", "").contains("123454321"));
        DialogManager.getDefault().showContactCustomerServices(activity);
        assertEquals("客服QQ：123454321", view(shown("ContactCustomerDialog"), "xinxin_tv_add_qq"));
    }

    // ---- gift bag
    private void openGiftBag(String logo) {
        // Closes any open gift bag first, so reopening with another logo does not stack dialogs.
        closeGiftBag();
        logIn(logo);
        giftBag = new GiftBagDialog();
        giftBag.show(activity.getFragmentManager(), "GiftBagDialog");
        // The list loads asynchronously from the server and holds four gifts.
        waitFor(() -> list("xinxin_lv_gift_bag").getCount() == 4);
    }

    private ListView list(String id) {
        shown("");
        return giftBag.getDialog().findViewById(XxUtils.addRInfo("id", id));
    }

    private TextView row(String list, int row, String id) {
        // Asks the adapter for a new row view, so the text reflects the adapter's current data
        // rather than an on-screen child.
        return list(list).getAdapter().getView(row, null, list(list)).findViewById(XxUtils.addRInfo("id", id));
    }

    private TextView button(int row) {
        return row("xinxin_lv_gift_bag", row, "xinxin_btn_getgift");
    }

    private DialogFragment claim(int row) {
        button(row).performClick();
        // Claiming calls the server and then opens the code dialog.
        waitFor(() -> shown("xxGetGiftCodeDialog") != null);
        return shown("xxGetGiftCodeDialog");
    }

    @Test
    public void giftListShowsButtonStatesAndAClaimReloadsItAndShowsTheCode() {
        // Gift id "2", row 1, is already claimed by user 41, and gift 3 is set to zero stock, so
        // those buttons read claimed and sold out.
        server.claimed.put("41", new HashMap<>());
        server.claimed.get("41").put("2", "OLD2");
        server.gifts.get(3).put("num", 0);
        openGiftBag("");
        // the list's view made again while its fragment lives
        FragmentManager tabs = giftBag.getChildFragmentManager();
        Fragment gifts = tabs.findFragmentByTag("xxGiftBagFragment");
        // Detaching and attaching recreate the fragment's view, and the list must load its four
        // rows again.
        tabs.beginTransaction().detach(gifts).commitNow();
        tabs.beginTransaction().attach(gifts).commitNow();
        waitFor(() -> list("xinxin_lv_gift_bag").getCount() == 4);
        // Stock is restored only after loading, and row 3 still shows sold out, so rows show the
        // data that was loaded, not the live server.
        server.gifts.get(3).put("num", 100);
        assertEquals("剩余量:100", row("xinxin_lv_gift_bag", 0, "xinxin_tv_gift_surplus").getText().toString());
        assertEquals("领取 已领取 已领完", button(0).getText() + " " + button(1).getText() + " " + button(3).getText());
        assertTrue(button(0).isEnabled());
        assertFalse(button(1).isEnabled() || button(3).isEnabled());

        // The claim shows the returned code and reloads the list, so row 0 turns to claimed.
        assertEquals("GC1U41", view(claim(0), "xinxin_tv_giftcode"));
        waitFor(() -> "已领取".equals(button(0).getText().toString()));
        list("xinxin_lv_gift_bag").performItemClick(null, 1, 1);
        assertEquals(GiftContentDialog.class, shown("xxGiftContentDialog").getClass());

        // The case-number tab lists the user's codes: the new claim in row 0 and the older code
        // after it.
        giftBag.getDialog().findViewById(XxUtils.addRInfo("id", "xinxin_rb_select_case_number")).performClick();
        waitFor(() -> list("xinxin_lv_number_case").getCount() == 2);
        assertEquals("GC1U41 OLD2", row("xinxin_lv_number_case", 0, "xinxin_tv_gift_code").getText() + " "
                + row("xinxin_lv_number_case", 1, "xinxin_tv_gift_code").getText());
    }

    @Test
    public void eachLogoOpensItsCodeAndDetailDialog() {
        // The logo decides which dialog subclass opens: "5" and "3" pick different code dialogs,
        // and "1" a different detail dialog.
        openGiftBag("5");
        DialogFragment code = claim(0);
        assertEquals("GC1U41 GetGiftCodeDialog_qudao_ty", view(code, "xinxin_tv_giftcode") + " " + code.getClass().getSimpleName());
        // Claims are cleared so that row 0 can be claimed again with the next logo.
        server.claimed.clear();
        openGiftBag("3");
        assertEquals("GetGiftCodeDialog_qudao_ss", claim(0).getClass().getSimpleName());
        openGiftBag("1");
        list("xinxin_lv_gift_bag").performItemClick(null, 0, 0);
        DialogFragment detail = shown("xxGiftContentDialog");
        assertEquals("新手礼包 GiftContentDialog_qudao", view(detail, "xinxin_tv_gift_name_detail") + " " + detail.getClass().getSimpleName());
    }

    @Test
    public void giftErrorDataOpensTheCommonDialogThenBindPhoneOrRealName() {
        openGiftBag("");
        // Each row holds the gift row to press, the expected message, and either "GONE" (no left
        // button and nothing opened after) or the tag of the dialog the right button opens.
        for (String[] c : new String[][]{{"3", "充值满100元才能领取", "GONE"}, {"1", "请先绑定手机号", "BindPhoneDialog"},
                {"2", "请先完成实名认证", "AuthenticationDialog"}}) {
            button(Integer.parseInt(c[0])).performClick();
            waitFor(() -> shown("XxCommomDialog") != null);
            assertEquals(c[1], view(shown("XxCommomDialog"), "xinxin_tv_dialog_content"));
            assertEquals(c[2].equals("GONE"), view(shown("XxCommomDialog"), "xinxin_tv_dialog_lift").equals("GONE"));
            view(shown("XxCommomDialog"), "xinxin_tv_dialog_right", "");
            // Rows other than the first must leave the bind-phone or real-name dialog showing.
            assertTrue(c[2].equals("GONE") || shown(c[2]).getDialog().isShowing());
        }
    }
}
