/*
 * Shows a payment tips dialog with four options and reports every tap to the server before
 * closing. Each tap maps to a close type: 1 for tv_no_normal, which also opens customer service, 2
 * for tv_place_order, 3 for tv_no_recharge, 4 for tv_return. closePayLog posts that type, the
 * click time in seconds and the order fields from mPayParams. The PayOptionCallback is then told
 * whether to dismiss the pay flow. initView must run before any click, because it loads mPayParams
 * from the fragment arguments or from XxConnectSDK. Layout and window width depend on
 * XxBaseInfo.gXinxinLogo.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.dialog.callback.PayOptionCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;

public class PayTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_no_normal, tv_place_order, tv_no_recharge, tv_return;
    /**
     * Order data sent with the close log; when it is null, closePayLog sends nothing and only
     * dismisses.
     */
    private XXPayParams mPayParams;

    // 支付界面回调接口
    private PayOptionCallback payOptionCallback;

    /**
     * With this constructor payOptionCallback stays null, so taps are still logged but no callback
     * runs; fragments recreated by the system also come through here.
     */
    public PayTipsDialog() {
    }

    /**
     * The only way to attach a callback; it lives only in this instance and is not restored from
     * the arguments.
     */
    @SuppressLint("ValidFragment")
    public PayTipsDialog(PayOptionCallback payOptionCallback) {
        this.payOptionCallback = payOptionCallback;
    }

    @Override
    public String getLayoutId() {
        String layout_name;
        // Logo "1", "4" and any unlisted value fall to the default layout; gXinxinLogo must be
        // non-null, since a switch on a null String throws.
        switch (XxBaseInfo.gXinxinLogo) {
            case "2":
                layout_name = "xinxin_dialog_pay_tip_qudao_w";
                break;
            case "3":
                layout_name = "ss_xinxin_dialog_pay_tip";
                break;
            case "5":
                layout_name = "ty_xinxin_dialog_pay_tip";
                break;
            default:
                layout_name = "xinxin_dialog_pay_tip";
                break;
        }
        return layout_name;
    }

    @Override
    public void initView(View view) {
        // Every layout variant from getLayoutId must contain all four ids, because listeners are
        // set on them directly.
        tv_no_normal = view.findViewById(XxUtils.addRInfo("id", "tv_no_normal"));
        tv_place_order = view.findViewById(XxUtils.addRInfo("id", "tv_place_order"));
        tv_no_recharge = view.findViewById(XxUtils.addRInfo("id", "tv_no_recharge"));
        tv_return = view.findViewById(XxUtils.addRInfo("id", "tv_return"));
        tv_no_normal.setOnClickListener(this);
        tv_place_order.setOnClickListener(this);
        tv_no_recharge.setOnClickListener(this);
        tv_return.setOnClickListener(this);
        // Arguments win over the SDK's stored pay params, so a caller can pin the order with a
        // "payParams" Serializable.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPayParams = (XXPayParams) bundle.getSerializable("payParams");
        } else {
            mPayParams = XxConnectSDK.getInstance().getPayParams();
        }
    }

    @Override
    public void onClick(View v) {
        // Defaults to 3, so a click on any other view is logged like tv_no_recharge.
        int type = 3;
        if (v == tv_no_normal) {
            // Only the first option opens customer service, and it does so before the log request
            // and the dismiss.
            DialogManager.getDefault().showContactCustomerServices(mContext);
            type = 1;
        } else if (v == tv_place_order) {
            type = 2;
        } else if (v == tv_no_recharge) {
            type = 3;
        } else if (v == tv_return) {
            type = 4;
        }
        // Milliseconds divided by 1000 with integer truncation, e.g. 12345999 ms becomes 12345 s.
        closePayLog(type, System.currentTimeMillis() / 1000);
        // Types 1 to 3 report onDisMiss and only tv_return (4) reports onNotDismiss; the dialog
        // closes in every case.
        if (type == 1 || type == 2 || type == 3) {
            if (payOptionCallback != null) {
                payOptionCallback.onDisMiss();
            }
        } else {
            if (payOptionCallback != null) {
                payOptionCallback.onNotDismiss();
            }
        }
        // The state-loss variant avoids an exception when the host activity has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();

        // Assumes the fragment is attached, since getActivity() is used without a null check.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //设置dialog大小的比例
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width is 0.8 of the shorter screen side, or 0.9 for logos "3" and "5".
            double scale = 0.8;
            switch (XxBaseInfo.gXinxinLogo) {
                case "5":
                case "3":
                    scale = 0.9;
                    break;
            }

            // The shorter side is always used, e.g. a 1920x1080 landscape screen at 0.8 gives 864
            // px wide with height wrapping content.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * scale), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * scale), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        try {
            if (getDialog() != null) {
                // Outside touches and the back key are blocked, so the dialog closes only through
                // one of the four options.
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the close log once with no retry; user name and uid stay empty strings when no user is
     * logged in.
     */
    private void closePayLog(int type, long click_time) {
        String username = "", uid = "";
        if (XXSDK.getInstance().getUser() != null) {
            username = XXSDK.getInstance().getUser().getUsername();
            uid = "" + XXSDK.getInstance().getUser().getUserID();
        }
        // Checked after the user lookup; when it is null, onClick still runs the callback and
        // dismisses again afterwards.
        if (mPayParams == null) {
            dismissAllowingStateLoss();
            return;
        }
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().PAY_CLOSE_LOG())
                .addParams("game_id", XxBaseInfo.gAppId)
                .addParams("site_id", CommonFunctionUtils.getSiteId(getActivity()))
                .addParams("order_id", mPayParams.getOrderID())
                .addParams("money", "" + mPayParams.getPrice())
                .addParams("user_name", username)
                .addParams("server_id", mPayParams.getServerId())
                .addParams("server_name", mPayParams.getServerName())
                .addParams("role_name", mPayParams.getRoleName())
                .addParams("role_id", mPayParams.getRoleId())
                .addParams("close_type_id", type + "")
                .addParams("uid", uid)
                .addParams("product_id", mPayParams.getProductId())
                .addParams("product_name", mPayParams.getProductName())
                .addParams("click_time", click_time + "")
                .addParams("ext", mPayParams.getExtension())
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    // The response is ignored, so a failed log does not change what the user sees.
                    @Override
                    protected void onNext(BaseData baseData) {

                    }
                });
    }

}
