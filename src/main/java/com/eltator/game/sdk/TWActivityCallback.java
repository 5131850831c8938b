/*
 * Lists the game Activity lifecycle callbacks that TWSDK hands on to an adapter. Each method takes
 * the same arguments as the Activity callback of the same name, and none is called until an
 * adapter registers through TWSDK.setActivityCallback.
 */
package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 的生命周期，由 TWSDK 转给适配的 SDK
 */
public interface TWActivityCallback {
    void onResume();

    void onWindowFocusChanged(boolean hasFocus);

    void onPause();

    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
