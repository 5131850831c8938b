package com.zennolio.redpacket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.Signature;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zennolio.SdkTestBase;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.redpacket.js.WebJs;
import com.zennolio.thirdlogin.OauthApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WebJsTest extends SdkTestBase {
    private XxWebActivity_redpacket page;
    private WebView webView;
    private WebJs js;
    private PayCouponEvent coupon;

    @Before
    public void login() {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gSessionObj = JsonUtils.fromJson("{uid:7,uname:u7,sessionid:s7}", LoginReturn.class);
        server.sessions.put("s7", "u7");
        setMetaData("XX_WX_APPID", "wx1");
    }

    private void open(boolean force) {
        XxWebActivity_redpacket.startAct(activity, server.url() + "/sdk/h5", "real_name", force);
        page = Robolectric.buildActivity(XxWebActivity_redpacket.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        webView = page.findViewById(XxUtils.addRInfo(page, "id", "xinxin_webview_notice"));
        js = (WebJs) shadowOf(webView).getJavascriptInterface("xxSDK");
    }

    public void onEventMainThread(PayCouponEvent event) {
        coupon = event;
    }

    @Test
    public void pageGetsUserDataAndDeviceParamsThenACoupon() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0102")};
        open(false);
        assertEquals(server.url() + "/sdk/h5?method=real_name", shadowOf(webView).getLastLoadedUrl());
        JSONObject user = new JSONObject(js.getUserData());
        assertEquals("7", user.getString("user_id"));
        assertEquals("wx1", user.getString("wx_app_id"));
        JSONObject params = new JSONObject(js.getAllParam());
        assertTrue(params.getString("signatureMD5").matches("([0-9A-F]{2}:){15}[0-9A-F]{2}"));

        EventBus.getDefault().register(this);
        js.getCashCoupon("C1", 5f);
        EventBus.getDefault().unregister(this);
        assertEquals("C1", coupon.getCode());
        assertTrue(page.isFinishing());
    }

    private void bindWeChat(String code) {
        js.bindWeChat("onBind");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        OauthApi.getInstance().onResp(resp);
    }

    @Test
    public void bindWeChatCallsThePageThenSwitchUserLogsOut() throws Exception {
        open(false);
        bindWeChat("code1");
        waitFor(() -> "javascript:xxWapMixedSDK.onBind()".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("code1", server.last("wx_author").get("code"));
        assertEquals(1, XxBaseInfo.gSessionObj.getBind_wechat());
        // a used code is refused with a toast, and the page is still called back
        webView.loadUrl("about:blank");
        bindWeChat("code1");
        waitFor(() -> "授权已失效，请重新授权".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:xxWapMixedSDK.onBind()", shadowOf(webView).getLastLoadedUrl());

        // from the WebView's bridge thread: its waiting dialog still shows, on the main thread
        int shown = ShadowDialog.getShownDialogs().size();
        Thread bridge = new Thread(js::switchUser);
        bridge.start();
        bridge.join();
        waitFor(() -> page.isFinishing() && XxBaseInfo.gSessionObj == null);
        assertTrue(ShadowDialog.getShownDialogs().get(shown) instanceof ProgressDialog);
    }

    @Test
    public void forcedPageClosesOnlyAfterSuccess() {
        open(true);
        js.getBindPhone(true, "13800000000");
        js.getAuthentication(true, 1, "张三", "110101");
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("张三") || l.msg.contains("110101")));
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        assertEquals(1, XxBaseInfo.gSessionObj.getAdult());
        js.closeWebView();
        assertTrue(page.isFinishing());

        // a failed bind refuses the close and logs out
        open(true);
        js.getBindPhone(false, "");
        js.closeWebView();
        assertFalse(page.isFinishing());
        waitFor(() -> page.isFinishing() && XxBaseInfo.gSessionObj == null);
    }
}
