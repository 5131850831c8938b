/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent; the QQ SDK is not served here).
 * login starts nothing. The QQ app's answer comes back to the game's onActivityResult and
 * through onActivityResultData, which reads it from the Intent it is given:
 * no Intent: onCancel; extra "key_error_code" not 0: onError (with
 * "key_error_detail"); else onComplete with the JSON of extra "key_response" ({} when absent).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return;
        }
        int code = data.getIntExtra("key_error_code", 0);
        if (code != 0) {
            listener.onError(new UiError(data.getStringExtra("key_error_detail")));
            return;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(new JSONObject(response == null ? "{}" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(response));
        }
    }
}
