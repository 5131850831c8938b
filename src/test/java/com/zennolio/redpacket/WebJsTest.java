package com.zennolio.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zennolio.SdkTestBase;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.redpacket.constant.MethodConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebJsTest extends SdkTestBase {

    private XxWebActivity_redpacket open(boolean force) {
        XxWebActivity_redpacket.startAct(activity, server.url() + "/sdk/h5", MethodConstant.REAL_NAME, force);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(XxWebActivity_redpacket.class, intent).setup().get();
    }

    private static WebView webView(XxWebActivity_redpacket page) {
        return page.findViewById(XxUtils.addRInfo(page, "id", "xinxin_webview_notice"));
    }

    @Test
    public void startActLoadsThePageForTheMethod() {
        XxWebActivity_redpacket page = open(false);
        assertEquals(server.url() + "/sdk/h5?method=real_name", shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(webView(page).getSettings().getJavaScriptEnabled());
    }
}
