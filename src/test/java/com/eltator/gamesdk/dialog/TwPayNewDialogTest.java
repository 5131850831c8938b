/*
 * Exercises TwPayNewDialog, a pay dialog added through the activity's FragmentManager, against the
 * StubServer. Each test shows the dialog, may pick Alipay, presses confirm, and then checks the
 * requests the server recorded, the codes the TWSDK listener collected, the latest toast and
 * whether the dialog is still added. setUp logs a user in only once, because the TWSDK singleton
 * keeps it. It also stores order G1 at price 6 as the connect SDK's pay params and clears the
 * server and plugin captures. closeDialogs dismisses every fragment and resets the ZFTSdk and
 * PayTask statics, so no outcome leaks into the next test. gChannelId and server.twWxPlatform
 * decide which payment route confirm takes.
 */
package com.eltator.gamesdk.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.PayResultEvent;
import com.eltator.mobile.eventbus.event.EventBus;
import com.eltator.twsdk.ZFTSdk;
import com.heepay.plugin.api.HeepayPlugin;
import com.switfpass.pay.activity.PayPlugin;
import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.verify.XxUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TwPayNewDialogTest extends SdkTestBase {
    /**
     * Codes passed to the listener's onResult, in arrival order; tests check either that a code
     * appeared or which code came last.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        // init runs before every test so that the listener writes into this instance's list, not
        // into a list from an earlier test.
        TWSDK.getInstance().init(activity, new TWSDK.TWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code);
            }

            @Override
            public void onLoginResult(XxUser user) {
            }
        });
        TwBaseInfo.gAppKey = "k1";
        TwBaseInfo.gChannelId = "5";
        // The user arrives asynchronously after onLoginResult parses the openid/access_token JSON,
        // so waitFor polls the looper until getUser returns it.
        if (TWSDK.getInstance().getUser() == null) {
            TWSDK.getInstance().onLoginResult("{\"openid\":\"o1\",\"access_token\":\"t1\"}", "");
            waitFor(() -> TWSDK.getInstance().getUser() != null);
        }
        TWPayParams params = new TWPayParams();
        params.setPrice(6);
        params.setOrderID("G1");
        TwConnectSDK.getInstance().setPayParams(params);
        // Cleared so that server.last only sees requests made by the current test.
        server.requests.clear();
        // Default route; in the channel-1 test "2" is the value that opens the web pay page, while
        // "0", "1" and "3" hand the order to HeepayPlugin, PayPlugin and ZFTSdk.
        server.twWxPlatform = "2";
        // Nulled so that a waitFor on these captures can only succeed on a call made in this test.
        HeepayPlugin.lastPay = null;
        PayPlugin.lastMsg = null;
    }

    @After
    public void closeDialogs() {
        ZFTSdk.paid = false;
        PayTask.resultStatus = "4000";
        // Every fragment is cast to TwPayNewDialog, so this relies on the tests adding nothing but
        // pay dialogs to the activity.
        for (Fragment dialog : activity.getFragmentManager().getFragments()) {
            ((TwPayNewDialog) dialog).dismiss();
        }
        // Runs the queued dismiss transactions before the next test builds a new activity.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void webWeChatPayOpensThePayPageAndThePaidOrderEndsInSuccess() {
        install("com.tencent.mm");
        TwPayNewDialog dialog = show();
        // The price label formats the float 6 from setUp as "6.0".
        assertEquals("金额：6.0元", ((TextView) view(dialog, "eltator_tv_price")).getText().toString());
        // Showing the dialog alone sends a report whose params JSON carries the order number G1.
        waitFor(() -> server.last("report") != null && server.last("report").get("params").contains("\"ornum\":\"G1\""));

        // With WeChat installed on channel 5, confirm creates server order G1 and starts
        // TwWebReActivity for a result.
        IntentForResult page = payPage(confirm(dialog));
        Map<String, String> order = server.twOrders.get("G1");
        assertEquals(TWSDK.getInstance().getUser().getUsername(), order.get("username"));
        String payUrl = page.intent.getStringExtra("pay_url");
        // The pay URL ends with the trade_no the server gave the order, which ties the page to
        // that order.
        assertTrue(payUrl.endsWith(order.get("trade_no")));
        // Building the activity from the captured intent shows that it loads exactly that URL in
        // the WebView added as the first child of its content view.
        ViewGroup web = Robolectric.buildActivity(TwWebReActivity.class, page.intent).setup().get().findViewById(android.R.id.content);
        assertEquals(payUrl, shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());

        // The order is marked paid on the server before the result comes back, so the query that
        // follows finds it paid and reports 10 with the success toast.
        order.put("paid", "1");
        shadowOf(activity).receiveResult(page.intent, 0, null);
        waitFor(() -> results.contains(10));
        Map<String, String> query = server.last("Payquery");
        // The query's sign is MD5 of the app key "k1" followed by the same time value the request
        // carries.
        assertEquals(MD5.getMD5String("k1" + query.get("time")), query.get("sign"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void webAlipayNeedsTheAppAndAnUnpaidOrderFails() {
        // Without the Alipay package installed, confirm stops at the toast and starts no page, so
        // the payPage call below gets the first started activity.
        TwPayNewDialog dialog = alipay(show());
        confirm(dialog);
        assertEquals("您的手机没有安装支付宝", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        // The order is left unpaid, so the returning result ends in code 11 and the unpaid toast.
        shadowOf(activity).receiveResult(payPage(confirm(dialog)).intent, 0, null);
        waitFor(() -> results.contains(11));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void noWeChatIsToldAndClosingCancels() {
        // No method is chosen, yet the toast names WeChat, so WeChat is the preselected choice.
        TwPayNewDialog dialog = confirm(show());
        assertEquals("您的手机没有安装微信", ShadowToast.getTextOfLatestToast());
        // The close icon reports 33 and dismisses the dialog; no wap_xw request was ever sent,
        // because the missing app stopped the payment first.
        view(dialog, "eltator_iv_close_dia").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Integer.valueOf(33), results.get(results.size() - 1));
        assertFalse(dialog.isAdded());
        assertNull(server.last("wap_xw"));
        // 没有支付参数时不打开
        TwConnectSDK.getInstance().setPayParams(null);
        // Without pay params the dialog removes itself as soon as it is shown.
        assertFalse(show().isAdded());
    }

    @Test
    public void channelOneAsksTheWeChatPlatform() {
        install("com.tencent.mm");
        TwBaseInfo.gChannelId = "1";
        server.twWxPlatform = "0";
        confirm(show());
        waitFor(() -> HeepayPlugin.lastPay != null);
        String trade = server.twOrders.get("G1").get("trade_no");
        // HeepayPlugin receives the server's token, the literal "tw", the trade number and "30",
        // comma-joined.
        assertEquals("token_" + trade + ",tw," + trade + ",30", HeepayPlugin.lastPay);

        server.twWxPlatform = "1";
        confirm(show());
        waitFor(() -> PayPlugin.lastMsg != null);
        assertEquals("token_" + server.twOrders.get("G1").get("trade_no"), PayPlugin.lastMsg.getTokenId());

        // 渠道 1 不查询订单
        server.twWxPlatform = "2";
        // Channel 1 still takes the web page for "2", but its returning result sends no Payquery.
        shadowOf(activity).receiveResult(payPage(confirm(show())).intent, 0, null);
        shadowOf(getMainLooper()).idle();
        assertNull(server.last("Payquery"));

        server.twWxPlatform = "3";
        // With ZFTSdk.paid false the payment reports 11, yet this dialog stays added.
        TwPayNewDialog zft = confirm(show());
        waitFor(() -> results.contains(11));
        assertTrue(zft.isAdded());
        ZFTSdk.paid = true;
        // A second dialog pays through ZFTSdk; its success reports 10 and also removes the first
        // dialog, which had stayed open after the failure.
        confirm(show());
        waitFor(() -> results.contains(10));
        assertFalse(zft.isAdded());
    }

    @Test
    public void nativeAlipayResultsOnChannelOne() {
        TwBaseInfo.gChannelId = "1";
        // Each row holds the PayTask status to return, the code expected last and the expected
        // toast; every case dismisses its dialog.
        String[][] cases = {{"4000", "11", "订单支付失败"}, {"6001", "33", "支付取消"}, {"9000", "10", "支付成功"}};
        for (String[] c : cases) {
            PayTask.resultStatus = c[0];
            TwPayNewDialog dialog = confirm(alipay(show()));
            // The native result arrives asynchronously, so the dismissal is awaited before the
            // last code is read.
            waitFor(() -> !dialog.isAdded());
            assertEquals(Integer.valueOf(c[1]), results.get(results.size() - 1));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failuresEndInPayFail() {
        install("com.tencent.mm");
        // A price of 0 makes the order step fail with the parameter-error toast and code 11, and
        // closes the dialog.
        TwConnectSDK.getInstance().getPayParams().setPrice(0);
        TwPayNewDialog dialog = confirm(show());
        waitFor(() -> results.contains(11));
        assertEquals("订单参数错误", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        // 11：查询订单, the dialog's own order
        TWPayParams other = new TWPayParams();
        other.setOrderID("G2");
        // A dialog given its own params through setParams queries its own order G2 when a failure
        // event is posted on the EventBus, not G1 from the connect SDK.
        TwPayNewDialog own = new TwPayNewDialog();
        own.setParams(other);
        own.show(activity.getFragmentManager(), "pay");
        shadowOf(getMainLooper()).idle();
        EventBus.getDefault().post(new PayResultEvent(11, "支付失败"));
        waitFor(() -> server.last("Payquery") != null);
        assertEquals("G2", server.last("Payquery").get("orderid"));
    }

    /**
     * Idles the looper so that the dialog's views exist before any lookup.
     */
    private TwPayNewDialog show() {
        TwPayNewDialog dialog = new TwPayNewDialog();
        dialog.show(activity.getFragmentManager(), "pay");
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private static View view(TwPayNewDialog dialog, String id) {
        // View ids are resolved by name at run time through TwUtils.addRInfo; getDialog is only
        // available while the dialog is shown.
        return dialog.getDialog().findViewById(TwUtils.addRInfo("id", id));
    }

    private static TwPayNewDialog confirm(TwPayNewDialog dialog) {
        view(dialog, "eltator_btn_confirm_pay").performClick();
        return dialog;
    }

    private static TwPayNewDialog alipay(TwPayNewDialog dialog) {
        ((RadioButton) view(dialog, "eltator_rb_ali_pay")).setChecked(true);
        return dialog;
    }

    private IntentForResult payPage(TwPayNewDialog dialog) {
        // peek does not consume the started activity, but get does, so each payPage call takes the
        // next activity started for a result.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TwWebReActivity.class.getName(), page.intent.getComponent().getClassName());
        return page;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package in the shadow package manager makes the dialog's installed-app
        // check succeed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
