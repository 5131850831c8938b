package com.eltator.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.zennolio.SdkTestBase;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * T1, the example game's run: `mvn -q test -Dtest=ExampleGameTest` prints what the game is told.
 */
public class ExampleGameTest extends SdkTestBase {

    private void click(String dialogTag, String id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag(dialogTag);
        View view = dialog.getDialog().findViewById(XxUtils.addRInfo("id", id));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ExampleGameActivity game;

    private void waitForTold(String line) {
        waitFor(() -> game.told.contains(line));
    }

    @Test
    public void theGameRunsTheXxSdkThroughTwsdk() {
        setMetaData("XINXIN_APPID", "1001");
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitForTold("1 init success");

        game.login();
        click("LoginDialog", "xinxin_account_login_reg");
        waitFor(() -> game.told.size() == 2);
        assertTrue(game.told.get(1).startsWith("login "));

        game.logout();
        waitForTold("8 logout success");
    }
}
