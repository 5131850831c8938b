/*
 * Loads the login configuration stored as JSON under the "LOGINDATA" preference and exposes its
 * ym_hb value. The singleton's constructor caches the parsed bean in a static field, and later
 * reads return that cache. Preferences are read again only while the cache is still null.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class LoginDataUtil {
    private static LoginDataUtil mInstance ;
    private static LoginConfigBean.DataBean dataBean;
    public LoginDataUtil(){
        // A missing or unparsable preference leaves dataBean null, so every later call tries the
        // preferences again.
        dataBean=getLoginConfig();
    }

    public static LoginDataUtil getInstance() {
        if (mInstance==null){
            mInstance = new LoginDataUtil();
        }
        return mInstance;
    }

    private LoginConfigBean.DataBean getLoginConfig(){
        if (dataBean!=null){
            return dataBean;
        }
        else{
            // Prefers the current activity context and uses the SDK's application when none has
            // been set.
            Context context = XxBaseInfo.gContext;
            if (context == null) {
                context =  XXSDK.getInstance().getApplication();
            }
            try {
                String loginData = SPUtils.get(context, "LOGINDATA", "");
                if (!TextUtils.isEmpty(loginData)){
                    // A parse failure is caught below and yields null instead of propagating.
                    return JsonUtils.fromJson(loginData, LoginConfigBean.DataBean.class);
                }else {
                    return null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 登录配置中的 ym_hb 值，未读取到配置时为 0
     * @return ALIHB_SWITCH
     */
    public int ALIHB_SWITCH(){
        return getLoginConfig() == null ? 0 : getLoginConfig().getYm_hb();
    }

}
