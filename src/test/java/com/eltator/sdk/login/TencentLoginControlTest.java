/*
 * Drives TencentLoginControl's QQ and WeChat logins against the StubServer. A good answer must end
 * in a tw_login request and a user delivered to the TWSDK listener, while bad answers must change
 * nothing. initTw writes the manifest meta-data the control reads, clears the singleton's
 * mTencent, the static api and the login type, and re-inits TWSDK with a listener that collects
 * users. QQ answers are fed in by calling onQQActivityResult directly, as a game's
 * onActivityResult would.
 */
package com.eltator.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.verify.XxUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TencentLoginControlTest extends SdkTestBase {
    private final List<XxUser> users = new ArrayList<>();
    /**
     * A singleton shared by every test, which is why initTw clears its Tencent fields first.
     */
    private final TencentLoginControl control = TencentLoginControl.getInstance();

    @Before
    public void initTw() {
        setMetaData("ELTATOR_QQAPPID", "1101");
        setMetaData("ELTATOR_WXAPPID", "wx1101");
        setMetaData("ELTATOR_TENCENT_MTYPE", "9");
        TwBaseInfo.gTencentLoginType = 0;
        control.mTencent = null;
        TencentLoginControl.api = null;
        TWSDK.getInstance().init(activity, new TWSDK.TWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
            }

            @Override
            public void onLoginResult(XxUser user) {
                users.add(user);
            }
        });
    }

    /** the QQ app's answer, as the game's onActivityResult gets it */
    private void qqAnswer(Intent data) {
        // Idles the main looper so that work the control queues there runs before the asserts.
        control.onQQActivityResult(11101, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqAndWeChatLoginsGiveTwUsers() {
        control.initQqAndQxLogin(activity);
        control.doQQLogin(activity);
        qqAnswer(new Intent().putExtra("key_response", "{\"ret\":0,\"openid\":\"qq1\",\"access_token\":\"t1\"}"));
        waitFor(() -> users.size() == 1);
        // mtype comes from the ELTATOR_TENCENT_MTYPE meta-data set in initTw.
        Map<String, String> sent = server.last("tw_login");
        assertEquals("9", sent.get("mtype"));
        assertTrue(sent.get("param").contains("\"tencent_type\":\"QQ\""));
        // A successful QQ login moves gTencentLoginType from the 0 set in initTw to 1.
        assertEquals(1, TwBaseInfo.gTencentLoginType);
        assertEquals(users.get(0), TWSDK.getInstance().getUser());

        // WeChat: the SDK refuses here (signature check) but the request goes through it
        control.doWXLogin(activity);
        // doWXLogin creates the static api even though the WeChat SDK then refuses the request.
        assertNotNull(TencentLoginControl.api);
        String wxResult = "{\"openid\":\"wx1\",\"access_token\":\"t2\"}";
        // The WeChat answer is forwarded unchanged as the tw_login param, as the next assert on
        // the raw JSON shows.
        control.toGetWXOpenid(wxResult);
        waitFor(() -> users.size() == 2);
        assertEquals(wxResult, server.last("tw_login").get("param"));
        assertEquals(users.get(1), TWSDK.getInstance().getUser());
    }

    @Test
    public void emptyCancelledAndFailedAnswersAreOnlyLogged() {
        control.initQqAndQxLogin(activity);
        // An empty JSON response, a null intent and an error code with detail each stop before
        // login: the type stays 0 and no toast appears.
        qqAnswer(new Intent().putExtra("key_response", "{}"));
        qqAnswer(null);
        qqAnswer(new Intent().putExtra("key_error_code", -6).putExtra("key_error_detail", "denied"));
        assertEquals(0, TwBaseInfo.gTencentLoginType);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAnswerWithRetNotZeroToasts() {
        control.doQQLogin(activity);
        // A non-zero ret shows the QQ failure toast and leaves the login type untouched.
        qqAnswer(new Intent().putExtra("key_response", "{\"ret\":100030,\"openid\":\"qq1\"}"));
        assertEquals("QQ授权登录失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TwBaseInfo.gTencentLoginType);
    }
}
