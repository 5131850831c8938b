package com.zennolio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.xx.sdk.R;
import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.dialog.PayTipsDialog;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.dialog.callback.PayOptionCallback;
import com.zennolio.gamesdk.net.model.ExtensionBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XxAPIExitPayTest extends SdkTestBase {
    private final List<Object> results = new ArrayList<>();
    private int mark;

    @Before
    public void setUp() {
        mark = server.requests.size();
        XxBaseInfo.gXinxinLogo = "";
        XxBaseInfo.gContext = activity;
        XXSDK.getInstance().setSDKCallBack(new XxSDKCallBack() {
            public void onInitResult(int state) {
            }

            public void onLoginResult(XxUser xxUser) {
            }

            public void onLogoutResult(int state) {
            }

            public void onPayResult(int state) {
                results.add(state);
            }

            public void onExitResult(boolean state) {
                results.add(state);
            }

            public void onExtension(ExtensionBean extensionBean) {
            }
        });
    }

    private DialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** whether the event was reported since the test began */
    private boolean reported(String eventId) {
        synchronized (server.requests) {
            return server.requests.subList(mark, server.requests.size()).stream()
                    .anyMatch(r -> "report".equals(r.get("do")) && eventId.equals(r.get("event_id")));
        }
    }

    @Test
    public void exitReports660AndTellsTheGame() {
        XxAPI.getInstance().exit(activity);
        DialogFragment dialog = shown("XxExitDialog");
        dialog.getDialog().findViewById(R.id.xinxin_tv_dialog_lift).performClick();
        waitFor(() -> reported("660"));
        assertEquals(true, results.get(0));
        assertTrue(shown("XxExitDialog") == null);
    }

    @Test
    public void continueReports650AndOnlyCloses() {
        XxBaseInfo.gXinxinLogo = "2";
        XxAPI.getInstance().exit(activity);
        shown("XxExitDialog").getDialog().findViewById(R.id.xinxin_tv_dialog_right).performClick();
        waitFor(() -> reported("650"));
        assertTrue(results.isEmpty());
        assertTrue(shown("XxExitDialog") == null);
    }

    @Test
    public void exitWithoutListenerDoesNothing() {
        new XxExitDialog().show(activity.getFragmentManager(), "bare");
        shown("bare").getDialog().findViewById(R.id.xinxin_tv_dialog_lift).performClick();
        assertTrue(shown("bare").isAdded());
        assertTrue(results.isEmpty());
    }

    @Test
    public void payOpensTheOrderPageAndLeavingItAsksWhy() {
        server.sessions.put("sid9", "xx9");
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{\"uid\":\"9\",\"sessionid\":\"sid9\"}", LoginReturn.class);
        XXPayParams params = new XXPayParams();
        params.setPrice(6);
        params.setProductId("gem60");
        params.setExtension("game-order-1");
        XxAPI.getInstance().pay(activity, params);
        assertSame(params, XxConnectSDK.getInstance().getPayParams());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        Map<String, String> order = server.orders.get(params.getOrderID());
        assertEquals("game-order-1", order.get("extension"));
        assertTrue(page.getStringExtra("url").endsWith("order_id=" + params.getOrderID()));

        Activity web = Robolectric.buildActivity(XxWebActivity_redpacket.class, page).setup().get();
        int[] choices = {R.id.tv_return, R.id.tv_no_recharge};
        for (int choice : choices) {
            web.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            PayTipsDialog tips = (PayTipsDialog) web.getFragmentManager().findFragmentByTag("PayTipsDialog");
            assertEquals(params.getOrderID(), ((XXPayParams) tips.getArguments().getSerializable("payParams")).getOrderID());
            tips.getDialog().findViewById(choice).performClick();
            // back to the page, then closed with pay cancel
            assertEquals(choice == R.id.tv_no_recharge, web.isFinishing());
        }
        waitFor(() -> "3".equals(order.get("close_type_id")));
        assertEquals(Arrays.asList(33), results);
    }

    @Test
    public void payWithoutSessionFails() {
        XxBaseInfo.gSessionObj = null;
        XXPayParams params = new XXPayParams();
        params.setPrice(6);
        params.setProductId("gem60");
        XxAPI.getInstance().pay(activity, params);
        waitFor(() -> !results.isEmpty());
        assertEquals(Arrays.asList(11), results);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPayTipLogsItsCloseTypeAndClosesOrStays() {
        XXSDK.getInstance().setUser(new XxUser(true, 9, "xx9", "t"));
        setMetaData("XINXIN_SITEID", "s77");
        int[] buttons = {R.id.tv_no_normal, R.id.tv_place_order, R.id.tv_no_recharge, R.id.tv_return};
        for (int type = 4; type >= 1; type--) {
            String id = "tips" + type;
            server.orders.put(id, new HashMap<>());
            XXPayParams params = new XXPayParams();
            params.setOrderID(id);
            params.setPrice(6);
            params.setRoleId("r9");
            Bundle args = new Bundle();
            args.putSerializable("payParams", params);
            List<String> sides = new ArrayList<>();
            PayTipsDialog dialog = new PayTipsDialog(new PayOptionCallback() {
                public void onDisMiss() {
                    sides.add("close");
                }

                public void onNotDismiss() {
                    sides.add("stay");
                }
            });
            dialog.setArguments(args);
            dialog.show(activity.getFragmentManager(), "PayTipsDialog");
            shown("PayTipsDialog").getDialog().findViewById(buttons[type - 1]).performClick();

            String closeType = String.valueOf(type);
            waitFor(() -> closeType.equals(server.orders.get(id).get("close_type_id")));
            assertEquals(Arrays.asList(type == 4 ? "stay" : "close"), sides);
            // only the first choice opens contact customer services
            assertEquals(type == 1, shown("ContactCustomerDialog") != null);
        }
        Map<String, String> log = server.last("pay_close_log");
        assertEquals("6.0", log.get("money"));
        assertEquals("r9", log.get("role_id"));
        assertEquals("xx9", log.get("user_name"));
        assertEquals("9", log.get("uid"));
        assertEquals("s77", log.get("site_id"));
    }

    @Test
    public void roleDataReachesTheServer() {
        XXUserExtraData data = new XXUserExtraData();
        data.setDataType(3);
        data.setServerID("s1");
        data.setRoleID("r9");
        data.setRoleName("阿九");
        data.setPower(123456789012L);
        data.setGuildrolename("会长");
        XxAPI.getInstance().submitExtendData(activity, data);
        waitFor(() -> server.last("role_data") != null);
        Map<String, String> got = server.last("role_data");
        assertEquals("3", got.get("dataType"));
        assertEquals("r9", got.get("roleID"));
        assertEquals("阿九", got.get("roleName"));
        assertEquals("123456789012", got.get("power"));
        assertEquals("会长", got.get("guildrolename"));
    }
}
