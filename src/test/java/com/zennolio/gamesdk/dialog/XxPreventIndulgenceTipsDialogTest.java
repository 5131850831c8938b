package com.zennolio.gamesdk.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.zennolio.SdkTestBase;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;

public class XxPreventIndulgenceTipsDialogTest extends SdkTestBase {
    private XxPreventIndulgenceTipsDialog dialog;

    @Before
    public void reset() {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gXinxinLogo = "";
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{sessionid:s8}", LoginReturn.class);
        server.sessions.put("s8", "u8");
    }

    private Button show(String buttons) {
        Bundle args = new Bundle();
        args.putSerializable("HeartArrivedBean", JsonUtils.fromJson(
                "{info:{sm_buttons:[" + buttons + "]}}", HeartArrivedBean.class));
        dialog = new XxPreventIndulgenceTipsDialog();
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "tips");
        shadowOf(Looper.getMainLooper()).idle();
        return button("xinxin_btn_submit");
    }

    private Button button(String id) {
        return dialog.getDialog().findViewById(XxUtils.addRInfo("id", id));
    }

    private AuthenticationDialog authentication() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AuthenticationDialog) activity.getFragmentManager().findFragmentByTag("AuthenticationDialog");
    }

    @Test
    public void closeButtonOnlyCloses() {
        Button submit = show("btn_submit_close_dialog");
        assertEquals(View.GONE, button("xinxin_btn_cancel").getVisibility());
        assertEquals("确认", submit.getText().toString());
        submit.performClick();
        assertNull(authentication());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void logoutButtonLogsOut() {
        show("btn_submit_logout").performClick();
        waitFor(() -> XxBaseInfo.gSessionObj == null);
    }

    @Test
    public void autonymOpensForcedRealName() {
        show("btn_autonym").performClick();
        assertEquals("130", authentication().getArguments().getString("action"));
        assertEquals(35, authentication().getArguments().getInt("type"));
    }

    @Test
    public void twoButtonsWaitOrQuit() {
        show("btn_submit_close_dialog,btn_wait_autonym").performClick();
        assertEquals(34, authentication().getArguments().getInt("type"));
        authentication().dismiss();

        // with logout the real name is forced and cancel quits the game
        show("btn_wait_autonym,btn_submit_logout");
        assertEquals("退出游戏", button("xinxin_btn_cancel").getText().toString());
        button("xinxin_btn_cancel").performClick();
        waitFor(() -> XxBaseInfo.gSessionObj == null);
    }

    @Test
    public void logo4OpensTheRealNamePage() {
        setMetaData("XINXIN_APPID", "1001");
        setMetaData("XINXIN_LOGO", "4");
        XxAPI.getInstance().initSDK(activity, null, null);
        waitFor(() -> server.last("login_config") != null && !XxBaseInfo.MIXED_SDK_URL.isEmpty());
        show("btn_autonym").performClick();
        // the forced real-name page (XxWebActivity_redpacket) of the login config
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getBooleanExtra("force", false));
        assertEquals(server.url() + "/sdk/h5", page.getStringExtra("url"));
    }
}
