package com.zennolio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;

import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.net.model.ExtensionBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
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
        dialog.getDialog().findViewById(com.xx.sdk.R.id.xinxin_tv_dialog_lift).performClick();
        waitFor(() -> reported("660"));
        assertEquals(true, results.get(0));
        assertTrue(shown("XxExitDialog") == null);
    }

    @Test
    public void continueReports650AndOnlyCloses() {
        XxBaseInfo.gXinxinLogo = "2";
        XxAPI.getInstance().exit(activity);
        shown("XxExitDialog").getDialog().findViewById(com.xx.sdk.R.id.xinxin_tv_dialog_right).performClick();
        waitFor(() -> reported("650"));
        assertTrue(results.isEmpty());
        assertTrue(shown("XxExitDialog") == null);
    }

    @Test
    public void exitWithoutListenerDoesNothing() {
        new XxExitDialog().show(activity.getFragmentManager(), "bare");
        shown("bare").getDialog().findViewById(com.xx.sdk.R.id.xinxin_tv_dialog_lift).performClick();
        assertTrue(shown("bare").isAdded());
        assertTrue(results.isEmpty());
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
