/*
 * A test activity standing in for a game built on TWSDK. The SDK is initialised in onCreate before
 * the SDK's own onCreate is forwarded, and every lifecycle override calls super first and then the
 * matching TWSDK method. Each listener message is printed and appended to told, which the tests
 * poll. The action methods take no arguments and send fixed order and role data.
 */
package com.eltator.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.zennolio.game.sdk.verify.XxUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: inits TWSDK with a listener that prints what the game is told, forwards its
 * lifecycle, and calls login, pay, role data, exit and logout.
 */
public class ExampleGameActivity extends Activity {
    /** what the game was told, in order */
    public final List<String> told = new ArrayList<>();

    /**
     * Every listener callback goes through here, so told keeps the order in which the SDK
     * reported.
     */
    private void tell(String line) {
        System.out.println("game is told: " + line);
        told.add(line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the forwarded onCreate, so the listener is in place before the SDK sees
        // the activity's creation.
        TWSDK.getInstance().init(this, new TWSDK.TWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Recorded as code, then message, e.g. "1 init success" after a good init.
                tell(code + " " + msg);
            }

            @Override
            public void onLoginResult(XxUser user) {
                // User id, name and token are joined by spaces; ExampleGameTest only checks the
                // "login " prefix.
                tell("login " + user.getUserID() + " " + user.getUsername() + " " + user.getToken());
            }
        });
        TWSDK.getInstance().onCreate(savedInstanceState);
    }

    public void login() {
        TWSDK.getInstance().login();
    }

    public void pay() {
        TWPayParams params = new TWPayParams();
        // In ExampleGameTest the order id reaches the server as extension and the price 6 arrives
        // as "6.0".
        params.setOrderID("game-order-1");
        params.setPrice(6);
        params.setBuyNum(1);
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setProductDesc("60 gems for the hero");
        params.setRoleId("role-1");
        params.setRoleLevel("12");
        params.setRoleName("Hero");
        params.setServerId("s1");
        params.setServerName("Server 1");
        params.setVip("2");
        TWSDK.getInstance().pay(params);
    }

    public void submitRole() {
        TWUserExtraData data = new TWUserExtraData();
        data.setDataType(3);
        data.setServerID("s1");
        data.setServerName("Server 1");
        data.setRoleID("role-1");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        data.setMoneyNum(300);
        data.setVip("2");
        // ExampleGameTest waits for a role_data request and checks its roleName is Hero.
        TWSDK.getInstance().submitExtraData(data);
    }

    public void exitGame() {
        // In ExampleGameTest this is followed by a click in XxExitDialog before "34 exit success"
        // is told.
        TWSDK.getInstance().exit();
    }

    public void logout() {
        TWSDK.getInstance().logout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TWSDK.getInstance().onStart();
    }

    /**
     * Forwarded like the others; ExampleGameTest expects an onRestart log under the xinxin tag
     * after the controller restarts the activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        TWSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TWSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TWSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TWSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TWSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TWSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TWSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling finishes the activity before TWSDK is
        // told.
        super.onBackPressed();
        TWSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TWSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TWSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
