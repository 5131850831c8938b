/*
 * Adapts the TW SDK facade onto XxAPI. init registers one XxSDKCallBack with XxAPI. That callback
 * turns XxAPI events into TWSDK.onResult codes or a login JSON and moves the inherited state to
 * inited or logined. init also installs a lifecycle callback that forwards the host activity's
 * events to XxAPI. login, logout, pay, exit and submitExtraData convert TW arguments into Xx types
 * and call XxAPI with TWSDK's context. Their outcomes reach TWSDK only through the callback
 * registered in init, so init must run first.
 */
package com.eltator.sdk.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.zennolio.game.sdk.XXCode;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.model.ExtensionBean;

import org.json.JSONObject;

/**
 * @Desc 你的第三方sdk运行实现
 */
public class Tsdk extends TwSDKAdapter {
    
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static Tsdk mInstance;
    
    public static Tsdk getInstance() {
        if(mInstance == null) {
            mInstance = new Tsdk();
        }
        
        return mInstance;
    }
    
    @Override
    public void exit() {
        Log.i("eltator", "eltator s exit");
        XxAPI.getInstance().exit(TWSDK.getInstance().getContext());
    }

    @Override
    protected String getThirdLoginParam(String openId,String accessToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
            jsonObject.put("agent_id", CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()));
            jsonObject.put("site_id", CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("eltator", "getThirdLoginParam created, openid = " + openId);
        return jsonObject.toString();
    }
    
    @Override
    public void init() {
        Log.i("eltator", "eltator s init");
        
        // This callback is the only path by which XxAPI events reach TWSDK; activity is the one
        // held by the adapter.
        XxAPI.getInstance().initSDK(activity, null, new XxSDKCallBack() {
            @Override
            public void onExtension(ExtensionBean extensionBean) {
            }
            
            @Override
            public void onLogoutResult(int state) {
                // Reports code 8 whatever state value XxAPI passes.
                TWSDK.getInstance().onResult(8,"logout success");
            }
            
            @Override
            public void onInitResult(int state) {
                // Only CODE_INIT_SUCCESS sets StateInited and reports code 1. Any other state is
                // only logged, so TWSDK gets no init result.
                if(XXCode.CODE_INIT_SUCCESS == state) {
                    Log.i("eltator", "init success");
                    Tsdk.this.state = TwSDKState.SDKState.StateInited;
                    TWSDK.getInstance().onResult(1,"init success");
                } else {
                    Log.i("eltator", "init fail");
                }
            }
            
            @Override
            public void onExitResult(boolean state) {
                // Reports code 34 whether the boolean is true or false.
                TWSDK.getInstance().onResult(34,"exit success");
            }
            
            @Override
            public void onLoginResult(XxUser xxUser) {
                //登陆结果回调
                if(null != xxUser) {
                    // On success the state becomes StateLogined and the user id is turned into a
                    // string by concatenation. TWSDK then receives the login JSON with an empty
                    // second argument. A null or unsuccessful user is only logged.
                    if(xxUser.isSuc()) {
                        Tsdk.this.state = TwSDKState.SDKState.StateLogined;
                        String thirdLoginParam = getThirdLoginParam(xxUser.getUserID() + "", xxUser.getToken());
                        TWSDK.getInstance().onLoginResult(thirdLoginParam, "");
                    } else {
                        Log.i("eltator", "xxuser is not Success");
                    }
                } else {
                    Log.i("eltator", "xxuser is null");
                }
            }
            
            @Override
            public void onPayResult(int state) {
                // Maps success to 10, fail to 11 and cancel to 33; any other state produces no
                // report.
                switch(state) {
                    case XXCode.CODE_PAY_SUCCESS:
                        TWSDK.getInstance().onResult(10,"pay success");
                        break;
                    case XXCode.CODE_PAY_FAIL:
                        TWSDK.getInstance().onResult(11,"pay success");
                        break;
                    case XXCode.CODE_PAY_CANCEL:
                        TWSDK.getInstance().onResult(33,"pay success");
                        break;
                    default:
                }
            }
        });
        
        // The lifecycle forwarding is installed only here, so before init runs XxAPI sees no
        // activity events. onCreate, onWindowFocusChanged and onBackPressed are not forwarded.
        TWSDK.getInstance().setActivityCallback(new TWActivityCallback() {
            @Override
            public void onResume() {
                XxAPI.getInstance().onResume();
            }
            
            @Override
            public void onWindowFocusChanged(boolean b) {
            
            }
            
            @Override
            public void onPause() {
                XxAPI.getInstance().onPause();
            }
            
            @Override
            public void onCreate(Bundle bundle) {
            
            }
            
            @Override
            public void onStart() {
                XxAPI.getInstance().onStart();
            }
            
            @Override
            public void onRestart() {
                XxAPI.getInstance().onRestart();
            }
            
            @Override
            public void onStop() {
                XxAPI.getInstance().onStop();
            }
            
            @Override
            public void onDestroy() {
                XxAPI.getInstance().onDestroy();
            }
            
            @Override
            public void onNewIntent(Intent intent) {
                XxAPI.getInstance().onNewIntent(intent);
            }
            
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                XxAPI.getInstance().onActivityResult(requestCode, resultCode, data);
            }
            
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                XxAPI.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                XxAPI.getInstance().onSaveInstanceState(outState);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                XxAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }
    
    @Override
    public void login() {
        Log.i("eltator", "eltator s login");
        // The login outcome arrives asynchronously through onLoginResult, which init registered.
        XxAPI.getInstance().login(TWSDK.getInstance().getContext());
    }
    
    @Override
    public void logout() {
        Log.i("eltator", "eltator s logout");
        // The logout outcome is reported through onLogoutResult as code 8.
        XxAPI.getInstance().logout(TWSDK.getInstance().getContext());
    }

    @Override
    public void pay(TWPayParams params) {
        Log.i("eltator", "eltator s pay");
        XXPayParams xxPayParams = new XXPayParams();
        xxPayParams.setBuyNum(params.getBuyNum());
        // The coin count is fixed at 100, not taken from params.
        xxPayParams.setCoinNum(100);
        // The TW order id travels in the Xx extension field.
        xxPayParams.setExtension(params.getOrderID());
        xxPayParams.setPrice(params.getPrice());
        xxPayParams.setProductId(params.getProductId());
        xxPayParams.setProductName(params.getProductName());
        xxPayParams.setProductDesc(params.getProductDesc());
        xxPayParams.setRoleId(params.getRoleId());//角色ID
        xxPayParams.setRoleLevel(params.getRoleLevel());//角色等级
        xxPayParams.setRoleName(params.getRoleName());//角色名称
        xxPayParams.setServerId(params.getServerId());//服务器ID
        xxPayParams.setServerName(params.getServerName());//服务器名称
        xxPayParams.setVip(params.getVip());//vip等级
        // The outcome is reported through onPayResult.
        XxAPI.getInstance().pay(TWSDK.getInstance().getContext(), xxPayParams);
    }
    
    /**
     * Copies the role, server, guild and profession fields one by one into XXUserExtraData.
     * extraData is used without a null check, so a null argument throws.
     */
    public void submitExtraData(TWUserExtraData extraData) {
        Log.i("eltator", "eltator s submitExtraData");
        XXUserExtraData xxExtraData = new XXUserExtraData();
        xxExtraData.setDataType(extraData.getDataType());
        xxExtraData.setEventType(extraData.getEventType());
        xxExtraData.setAdditionalParameters(extraData.getAdditionalParameters());
        
        xxExtraData.setServerID(extraData.getServerID());
        xxExtraData.setServerName(extraData.getServerName());
        
        xxExtraData.setRoleName(extraData.getRoleName());
        xxExtraData.setRoleLevel(extraData.getRoleLevel());
        xxExtraData.setRoleID(extraData.getRoleID());
        xxExtraData.setMoneyNum(extraData.getMoneyNum());
        xxExtraData.setRoleCreateTime(extraData.getRoleCreateTime());
        xxExtraData.setGuildId(extraData.getGuildId());
        xxExtraData.setGuildName(extraData.getGuildName());
        xxExtraData.setGuildLevel(extraData.getGuildLevel());
        xxExtraData.setGuildLeader(extraData.getGuildLeader());
        xxExtraData.setPower(extraData.getPower());
        xxExtraData.setProfessionid(extraData.getProfessionid());//公会职业
        xxExtraData.setProfession(extraData.getProfession());
        xxExtraData.setGender(extraData.getGender());//角色性别
        xxExtraData.setProfessionroleid(extraData.getProfessionroleid());//公会角色职位id
        xxExtraData.setProfessionrolename(extraData.getProfessionrolename());//公会角色职位名称
        xxExtraData.setVip(extraData.getVip());
        xxExtraData.setGuildroleid(extraData.getGuildroleid());
        xxExtraData.setGuildrolename(extraData.getGuildrolename());
        
        XxAPI.getInstance().submitExtendData(TWSDK.getInstance().getContext(), xxExtraData);//根据游戏实际调用方法来调用sdk对应方法
    }
}
