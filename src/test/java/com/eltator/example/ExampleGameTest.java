/*
 * Drives ExampleGameActivity under Robolectric, with requests checked through the server object
 * from SdkTestBase. One test plays login, pay, role submit, exit and logout in order, clicking
 * each SDK dialog that opens and waiting for the line told to the game or the request the server
 * gets. The other checks that a bad app id and a failed login tell the game nothing while
 * lifecycle calls still reach the SDK.
 */
package com.eltator.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;

import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The example game's run: `mvn test -Dtest=ExampleGameTest` prints what the game is told.
 */
public class ExampleGameTest extends SdkTestBase {
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity game;

    private void startGame(String appId) {
        // The app id is read from manifest meta-data, so it is set before the activity is built;
        // setup() then runs create, start and resume.
        setMetaData("XINXIN_APPID", appId);
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
    }

    private static void click(Activity activity, String dialogTag, String id) {
        // Idling before the lookup lets the dialog fragment's pending transaction commit, and
        // idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(dialogTag);
        dialog.getDialog().findViewById(XxUtils.addRInfo("id", id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForTold(String line) {
        waitFor(() -> game.told.contains(line));
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> msg.equals(l.msg));
    }

    @Test
    public void theGameRunsTheXxSdkThroughTwsdk() {
        startGame("1001");
        // The first line told is always the init result, so later steps count from it.
        waitForTold("1 init success");

        game.login();
        click(game, "LoginDialog", "xinxin_account_login_reg");
        // A size of 2 means exactly one message after init, which must be the login line.
        waitFor(() -> game.told.size() == 2);
        assertTrue(game.told.get(1).startsWith("login "));

        // the pay page is left through PayTipsDialog's third choice
        game.pay();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        // The started intent is replayed into a real XxWebActivity_redpacket so its back handling
        // can run.
        Activity page = Robolectric.buildActivity(XxWebActivity_redpacket.class, shadowOf(game).getNextStartedActivity()).setup().get();
        page.onBackPressed();
        click(page, "PayTipsDialog", "tv_no_recharge");
        waitForTold("33 pay success");
        Map<String, String> order = server.last("order");
        // Joining with spaces checks all five fields in one assertion; price 6 is expected as 6.0.
        assertEquals("100 game-order-1 6.0 gem60 role-1", order.get("coinNum") + " " + order.get("extension") + " "
                + order.get("price") + " " + order.get("productId") + " " + order.get("roleId"));

        game.submitRole();
        waitFor(() -> server.last("role_data") != null);
        assertEquals("Hero", server.last("role_data").get("roleName"));

        game.exitGame();
        click(game, "XxExitDialog", "xinxin_tv_dialog_lift");
        waitForTold("34 exit success");

        game.logout();
        waitForTold("8 logout success");
    }

    @Test
    public void aFailedInitOrLoginTellsTheGameNothingAndLifecycleReachesXxApi() {
        startGame("");
        // An empty app id makes init fail; it is only logged under the eltator tag and nothing is
        // told.
        waitFor(() -> logged("eltator", "init fail"));
        // Feeds an unsuccessful user straight into the login result to check it is rejected
        // without telling the game.
        XXSDK.getInstance().onLoginResult(new XxUser(false, 0, null, null));
        assertTrue(logged("eltator", "xxuser is not Success"));
        assertTrue(game.told.isEmpty());

        // Runs the lifecycle after the failed init to show that forwarding does not depend on init
        // succeeding.
        controller.pause().stop().restart().resume();
        assertTrue(logged("xinxin", "onPause") && logged("xinxin", "onStop") && logged("xinxin", "onRestart"));
    }
}
