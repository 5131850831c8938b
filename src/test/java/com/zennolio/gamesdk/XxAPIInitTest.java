/*
 * Checks XxAPI.initSDK and the report call. initSDK reads the XINXIN_* meta-data into XxBaseInfo,
 * asks the server for login_config with the channel id, stores the reply and reports a state
 * through onInitResult. When the server cannot be reached it reports a different state. Only
 * onInitResult is recorded; the other callbacks are empty.
 */
package com.zennolio.gamesdk;

import static org.junit.Assert.assertEquals;

import com.zennolio.SdkTestBase;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.model.ExtensionBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LoginDataUtil;
import com.zennolio.logreport.DataReportUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class XxAPIInitTest extends SdkTestBase {
    /**
     * States in arrival order; each test checks the first.
     */
    private final List<Integer> initStates = new ArrayList<>();

    private final XxSDKCallBack callBack = new XxSDKCallBack() {
        @Override
        public void onInitResult(int state) {
            initStates.add(state);
        }

        @Override
        public void onLoginResult(XxUser xxUser) {
        }

        @Override
        public void onLogoutResult(int state) {
        }

        @Override
        public void onPayResult(int state) {
        }

        @Override
        public void onExitResult(boolean state) {
        }

        @Override
        public void onExtension(ExtensionBean extensionBean) {
        }
    };

    @Test
    public void initReadsMetaDataAndStoresTheServerConfig() {
        setMetaData("XINXIN_APPID", "1001");
        setMetaData("XINXIN_CHANNELID", "7");
        setMetaData("XINXIN_LOGO", "5");
        // The value the server puts into its config reply, read back below through LoginDataUtil.
        server.ymHb = 3;
        XxAPI.getInstance().initSDK(activity, null, callBack);
        waitFor(() -> !initStates.isEmpty());

        // State 1 after a successful config request; the unreachable-server test gets 2.
        assertEquals(Integer.valueOf(1), initStates.get(0));
        assertEquals(activity, XxBaseInfo.gContext);
        assertEquals("1001", XxBaseInfo.gAppId);
        assertEquals("5", XxBaseInfo.gXinxinLogo);
        assertEquals("7", server.last("login_config").get("channel"));
        // the stored config gives ym_hb
        assertEquals(3, LoginDataUtil.getInstance().ALIHB_SWITCH());
    }

    @Test
    public void initWithServerDownFailsWithAnotherState() {
        setMetaData("XINXIN_APPID", "1001");
        String running = BaseService.getServer();
        // Loopback port 1 makes the connection fail; the finally block restores the shared server
        // so later tests still reach it.
        BaseService.setServer("http://127.0.0.1:1");
        try {
            XxAPI.getInstance().initSDK(activity, null, callBack);
            waitFor(() -> !initStates.isEmpty());
        } finally {
            BaseService.setServer(running);
        }
        assertEquals(Integer.valueOf(2), initStates.get(0));
    }

    @Test
    public void reportSendsTheEventId() {
        // onIntervalReport sends a report request whose event_id is the given id.
        DataReportUtils.getDefault().onIntervalReport("650");
        waitFor(() -> server.last("report") != null && "650".equals(server.last("report").get("event_id")));
    }
}
