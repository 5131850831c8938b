/*
 * Tests XxAPI exit, pay and role-data submission, and the version-update dialogs, against the
 * StubServer. reset points XxBaseInfo at the current activity, clears the session, and installs a
 * dynamic Proxy as the XxSDKCallBack that records the first argument of every callback, so exit
 * booleans and pay codes end up in one list. Dialogs are found by their fragment tag and views by
 * their R ids after idling the looper. Report events are read from server.requests.
 */
package com.zennolio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xx.sdk.R;
import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;
import com.zennolio.gamesdk.versionupdate.versionupdates.VersionUpdateDialog;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class XxAPIExitPayTest extends SdkTestBase {
    /**
     * Holds mixed types, such as Boolean from onExitResult and Integer from onPayResult.
     */
    private final List<Object> results = new ArrayList<>();
    private final XXPayParams params = new XXPayParams();

    @Before
    public void reset() {
        // Statics of XxBaseInfo outlive a test, so the logo, context and session are reset here.
        XxBaseInfo.gXinxinLogo = "";
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gSessionObj = null;
        // The handler adds args[0] for every method call; for void callbacks the Boolean that add
        // returns is ignored.
        XXSDK.getInstance().setSDKCallBack((XxSDKCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XxSDKCallBack.class}, (proxy, method, args) -> results.add(args[0])));
        server.requests.clear();
        params.setPrice(6);
        params.setProductId("gem60");
        params.setExtension("game-order-1");
    }

    /**
     * Idles first so that pending fragment transactions are applied; it returns null once the
     * tagged dialog is gone, which is how closing is checked.
     */
    private static View view(Activity activity, String tag, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog().findViewById(id);
    }

    private boolean reported(String eventId) {
        // Server threads append to requests while the test reads them, so the stream runs under
        // the list's lock.
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> eventId.equals(r.get("event_id")));
        }
    }

    @Test
    public void exitDialogContinuesOrExits() {
        XxAPI.getInstance().exit(activity);
        // The right button sends report 650 and closes the dialog without any callback.
        view(activity, "XxExitDialog", R.id.xinxin_tv_dialog_right).performClick();
        waitFor(() -> reported("650"));
        assertNull(view(activity, "XxExitDialog", R.id.xinxin_tv_dialog_right));
        // An XxExitDialog shown directly, not through XxAPI.exit, does nothing on the left button:
        // it stays shown and no callback fires.
        new XxExitDialog().show(activity.getFragmentManager(), "bare");
        view(activity, "bare", R.id.xinxin_tv_dialog_lift).performClick();
        assertTrue(view(activity, "bare", R.id.xinxin_tv_dialog_lift).isShown() && results.isEmpty());

        XxAPI.getInstance().exit(activity);
        // Through XxAPI.exit the left button sends report 660 and calls onExitResult(true).
        view(activity, "XxExitDialog", R.id.xinxin_tv_dialog_lift).performClick();
        waitFor(() -> reported("660"));
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void payOpensTheOrderPageAndEachWayOfLeavingIsLogged() {
        XxAPI.getInstance().pay(activity, params);
        // Without a session the pay call fails with code 11 and the expired-login toast.
        waitFor(() -> !results.isEmpty());
        assertEquals("[11] 登录已失效，请重新登录", results + " " + ShadowToast.getTextOfLatestToast());
        results.clear();

        setMetaData("XINXIN_SITEID", "s77");
        server.sessions.put("sid9", "xx9");
        // The session id is registered on the server first, so the pay flow is accepted and fills
        // params' order id, which the asserts below use as the key.
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{\"uid\":\"9\",\"sessionid\":\"sid9\"}", LoginReturn.class);
        XxAPI.getInstance().pay(activity, params);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        Map<String, String> order = server.orders.get(params.getOrderID());
        assertEquals("game-order-1", order.get("extension"));
        assertEquals(server.url() + "/sdk/pay_page?order_id=" + params.getOrderID(), page.getStringExtra("url"));

        // Indexed by close type minus one; the loop runs from type 4 down to 1.
        int[] choices = {R.id.tv_no_normal, R.id.tv_place_order, R.id.tv_no_recharge, R.id.tv_return};
        for (int type = 4; type >= 1; type--) {
            // A fresh web activity is built each round from the same intent; its back press opens
            // PayTipsDialog.
            Activity web = Robolectric.buildActivity(XxWebActivity_redpacket.class, page).setup().get();
            web.onBackPressed();
            view(web, "PayTipsDialog", choices[type - 1]).performClick();
            String closeType = String.valueOf(type);
            waitFor(() -> closeType.equals(order.get("close_type_id")));
            // 4 goes back to the page; 1 also shows contact customer services, on the game's activity
            assertEquals(type != 4, web.isFinishing());
            assertEquals(type == 1, view(activity, "ContactCustomerDialog", R.id.xinxin_tv_add_qq) != null);
        }
        // Types 3, 2 and 1 each report 33, while type 4 returns to the page and reports nothing.
        assertEquals(Arrays.asList(33, 33, 33), results);
        Map<String, String> log = server.last("pay_close_log");
        // The close log carries the price, the XINXIN_SITEID meta-data and the order's extension.
        assertEquals("6.0 s77 game-order-1", log.get("money") + " " + log.get("site_id") + " " + log.get("ext"));
    }

    @Test
    public void roleDataReachesTheServer() {
        XXUserExtraData data = new XXUserExtraData();
        data.setDataType(3);
        data.setServerID("s1");
        data.setRoleID("r9");
        XxAPI.getInstance().submitExtendData(activity, data);
        waitFor(() -> server.last("role_data") != null);
        Map<String, String> got = server.last("role_data");
        // The role fields reach the server as given.
        assertEquals("3 s1 r9", got.get("dataType") + " " + got.get("serverID") + " " + got.get("roleID"));
    }

    private void showUpdate(String type) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle args = new Bundle();
        // The download path points at the server; the type value selects the behaviour: "3" hides
        // cancel and close, "1" starts the service without a progress dialog, and "2" shows the
        // dialog with the tip text.
        args.putString(VersionUpdateDialog.DOWNLOADPATH, server.url() + "/sdk/download?version=3.4");
        args.putString(VersionUpdateDialog.UPDATETIP, "新版本 3.4");
        args.putString(VersionUpdateDialog.UPDATETYPE, type);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "update");
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndOffersTheInstall() {
        showUpdate("3");
        assertTrue(!view(activity, "update", R.id.xinxin_tv_cancel).isShown()
                && !view(activity, "update", R.id.xinxin_iv_close_dia).isShown());
        view(activity, "update", R.id.xinxin_tv_confirm).performClick();
        ProgressBar progress = (ProgressBar) view(activity, "downLoadDialog", R.id.xinxin_progress);
        // Robolectric only records started services, so the IntentService is built from the
        // recorded intent and its start command is run by hand.
        Robolectric.buildIntentService(XxDownLoadService.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1);
        // Waits until the download has filled the bar and an install activity has been started.
        waitFor(() -> progress.getProgress() == 100 && shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent views a content-scheme URI.
        assertEquals(Intent.ACTION_VIEW + " content", install.getAction() + " " + install.getData().getScheme());
    }

    @Test
    public void otherUpdateTypes() {
        showUpdate("1");
        view(activity, "update", R.id.xinxin_tv_confirm).performClick();
        assertNull(view(activity, "downLoadDialog", R.id.xinxin_progress));
        assertEquals(XxDownLoadService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        showUpdate("2");
        view(activity, "update", R.id.xinxin_tv_confirm).performClick();
        TextView hint = (TextView) view(activity, "downLoadDialog", R.id.xinxin_tv_hint);
        assertEquals("新版本 3.4", hint.getText().toString());
    }
}
