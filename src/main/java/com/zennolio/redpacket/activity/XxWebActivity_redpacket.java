/*
 * Hosts SDK H5 pages in a WebView. startAct passes url, method and force as extras; onCreate
 * inflates the layout by resource name, turns on JavaScript, exposes WebJs to the page and loads
 * the url with method added as a query parameter. Back handling depends on method: the pay page
 * asks through PayTipsDialog and reports a pay cancel to the SDK only when that dialog chooses to
 * close.
 */
package com.zennolio.redpacket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.dialog.PayTipsDialog;
import com.zennolio.gamesdk.dialog.callback.PayOptionCallback;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.redpacket.constant.MethodConstant;
import com.zennolio.redpacket.js.WebJs;

/**
 * SDK 的 H5 页面：加载 url（带 method 参数），页面经 JS 对象 xxSDK 调用 WebJs；force 为 true 时返回键不能关闭
 */
public class XxWebActivity_redpacket extends Activity {
    /**
     * Read once in onCreate and also handed to WebJs.
     */
    private boolean force;

    public static void startAct(Context context, String url, String method, boolean force) {
        Intent intent = new Intent(context, XxWebActivity_redpacket.class);
        intent.putExtra("url", url);
        intent.putExtra("method", method);
        intent.putExtra("force", force);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XxUtils.addRInfo(this, "layout", "xinxin_activity_common_webview"));
        force = getIntent().getBooleanExtra("force", false);
        WebView webView = findViewById(XxUtils.addRInfo(this, "id", "xinxin_webview_notice"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebJs(this, webView, force), "xxSDK");
        // Existing query parameters are kept, e.g. a url ending in ?a=1 with method pay loads
        // ?a=1&method=pay.
        webView.loadUrl(Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("method", getIntent().getStringExtra("method")).toString());
    }

    @Override
    public void onBackPressed() {
        // The pay check comes first, so on the pay page back always opens the dialog, whatever
        // force is.
        if (MethodConstant.PAY.equals(getIntent().getStringExtra("method"))) {
            showPayTips();
        } else if (!force) {
            // With force true and any method other than pay, back does nothing and the page stays.
            super.onBackPressed();
        }
    }

    /**
     * 离开支付页：关闭时上报支付取消，否则留在支付页
     */
    private void showPayTips() {
        PayTipsDialog dialog = new PayTipsDialog(new PayOptionCallback() {
            @Override
            public void onDisMiss() {
                finish();
                XXSDK.getInstance().onResult(XXCode.CODE_PAY_CANCEL, "pay cancel");
            }

            @Override
            public void onNotDismiss() {
            }
        });
        Bundle bundle = new Bundle();
        // The dialog gets the current pay params through its arguments bundle, so they must be
        // serializable.
        bundle.putSerializable("payParams", XxConnectSDK.getInstance().getPayParams());
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "PayTipsDialog");
    }
}
