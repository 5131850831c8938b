/*
 * Shows the in-game payment dialog that lets the player choose a WeChat or Alipay payment, starts
 * the chosen payment, and reports the outcome to the game through TWSDK.getInstance().onResult.
 * The pay parameters come from setParams or, failing that, TwConnectSDK, and every server request
 * takes its order id, server id, price and username from them. The channel id in TwBaseInfo
 * decides which payment path runs. Native plugin flows finish through a PayResultEvent on the
 * EventBus, and web flows finish through onActivityResult. Both can end in getOrderResult, which
 * queries the server before reporting success. The dialog registers on the EventBus in initView
 * and unregisters in onDestroyView, and keeps the shared Constants.TWPAYDIALOGSHOWING flag in step
 * with its lifecycle.
 */
package com.eltator.gamesdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AliPayParams;
import com.eltator.gamesdk.net.model.AlipayOrderResult;
import com.eltator.gamesdk.net.model.CommenHttpResult;
import com.eltator.gamesdk.net.model.HeepayInfo;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.gamesdk.widget.view.TwControlAllPay;
import com.eltator.mobile.eventbus.PayResultEvent;
import com.eltator.mobile.eventbus.event.EventBus;
import com.eltator.twsdk.ZFTSdk;
import com.eltator.twsdk.order.CallBack;
import com.eltator.twsdk.order.OrderException;

import org.json.JSONException;
import org.json.JSONObject;

public class TwPayNewDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Order being paid for, set through setParams before the dialog is shown. Every request
     * builder and the price text read it, so it must be non-null once initView has passed its
     * guard.
     */
    private TWPayParams mPayParams;
    private ImageView eltator_iv_close_dia;
    private TextView eltator_tv_price;
    private TextView eltator_tv_product_dec;
    private RadioGroup eltator_rg_pay;
    private RadioButton eltator_rb_wx_pay;
    private RadioButton eltator_rb_ali_pay;
    private Button eltator_btn_confirm_pay;
    private ImageView eltator_iv_waite_pay;
    private TextView eltator_tv_waite_hint;
    private LinearLayout eltator_ll_waite_pay;
    /**
     * Waiting animation shown while a payment starts. It is stopped and released in onDestroyView
     * so it does not keep running after the view is gone.
     */
    private AnimationDrawable mFrameAnim;
    /**
     * Set only by zftPay so that onPause and the ZFT callbacks can close the same custom loading
     * dialog. It stays null on every other payment path.
     */
    private TwLoadingDialog twLoadingDialog;


    @Override
    public String getLayoutId() {
        return "eltator_dialog_new_pay";
    }


    @Override
    public void initView(View view) {
        // Falls back to the parameters held by TwConnectSDK when setParams was not called. With
        // neither source available the dialog closes at once, because every view below needs the
        // order data.
        if (mPayParams == null) {
            mPayParams = TwConnectSDK.getInstance().getPayParams();
            if (mPayParams == null) {
                dismissAllowingStateLoss();
                return;
            }
        }
        // Resets the shared pay-callback flag each time the dialog opens.
        Constants.ISPAYCALLBACK = false;
        // Consumes the back and menu keys so the player can leave only through the close button or
        // a payment result. Together with setCanceledOnTouchOutside(false), this stops the dialog
        // from vanishing without a result being reported.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Registration is needed for onEventMainThread to receive PayResultEvent. It is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);
        // Resources are looked up by name through TwUtils.addRInfo rather than through generated R
        // constants, so the layout must contain drawables and ids with exactly these names.
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_pay_wait_anim"));
        eltator_iv_waite_pay = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_waite_pay"));
        eltator_iv_waite_pay.setImageDrawable(mFrameAnim);
        mFrameAnim.start();
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_tv_price = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_price"));
        // Shows the price prefixed by the Chinese word for amount and followed by the yuan unit.
        eltator_tv_price.setText("金额：" + mPayParams.getPrice() + "元");
        eltator_tv_product_dec = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_product_dec"));
        eltator_tv_product_dec.setText(mPayParams.getProductDesc());
        eltator_rg_pay = (RadioGroup) view.findViewById(TwUtils.addRInfo("id", "eltator_rg_pay"));
        eltator_rb_wx_pay = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "eltator_rb_wx_pay"));
        // WeChat is preselected, so the "choose a payment method" toast in onClick appears only if
        // neither radio button ends up checked.
        eltator_rb_wx_pay.setChecked(true);

        eltator_rb_ali_pay = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "eltator_rb_ali_pay"));
        eltator_btn_confirm_pay = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_confirm_pay"));
        eltator_btn_confirm_pay.setOnClickListener(this);
        eltator_tv_waite_hint = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_waite_hint"));
        eltator_ll_waite_pay = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_waite_pay"));

        // Builds the tracking payload sent when the layout finishes inflating. It tags the
        // purchase screen and carries the order number.
        JSONObject trackParams = new JSONObject();
        try {
            trackParams.put("SDK_PURCHASE_ID", "12");
            trackParams.put("ornum", mPayParams.getOrderID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addViewInflateFinishReport(view, "SDK_PURCHASE", trackParams);
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so that dismiss can run from network and plugin callbacks
        // that arrive after the host activity has saved its state. It then clears the showing flag
        // that onClick set.
        super.dismissAllowingStateLoss();
        Constants.TWPAYDIALOGSHOWING = false;
    }

    @Override
    public void onClick(View v) {
        // The flag is set on any click, including the close button, and is cleared again by
        // dismiss or onDestroyView.
        Constants.TWPAYDIALOGSHOWING = true;
        // Closing reports the cancel code 33 with "pay cancel" to the game after dismissing.
        if (v == eltator_iv_close_dia) {
            dismiss();
            TWSDK.getInstance().onResult(33, "pay cancel");
        }
        if (v == eltator_btn_confirm_pay) {
            // Both branches show the waiting panel with a "launching WeChat/Alipay" hint before
            // the request starts. The panel is hidden again only on the app-not-installed paths.
            if (eltator_rb_wx_pay.isChecked()) {
                eltator_tv_waite_hint.setText("正在进入微信支付");
                eltator_ll_waite_pay.setVisibility(View.VISIBLE);
                weChatPay();
            } else if (eltator_rb_ali_pay.isChecked()) {
                eltator_tv_waite_hint.setText("正在进入支付宝支付");
                eltator_ll_waite_pay.setVisibility(View.VISIBLE);
                alipay(new TwControlAllPay(getActivity()));
            } else {
                ToastUtils.toastShow(getActivity(), "请选择支付方式");
            }
        }
    }

    /**
     * Posts the "pmd" action with the user id and session token. Errors are shown as a toast and a
     * successful NoticeBean response is ignored.
     */
    private void setNotifyPaomadeng() {
        TwHttpUtils.getInstance().postBASE_URL().addDo("pmd").addParams("uname", "" + TWSDK.getInstance().getUser().getUserID())
                .addParams("phpsessid", TWSDK.getInstance().getUser().getToken()).build().execute(new Callback<NoticeBean>(NoticeBean.class) {
            @Override
            protected void onError(int code, String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onNext(NoticeBean response) {

            }
        });

    }

    //网页支付宝
    private void webAlipay() {
        // Asks the pay server for a hosted Alipay page URL and opens it in TwWebReActivity with
        // request code 123. The result comes back through onActivityResult, which then queries the
        // order state.
        TwHttpUtils.getInstance().postBASE_PAY_URL().addDo("heepay_alipay")
                .addParams("serverid", mPayParams.getServerId())
                .addParams("paymoney", mPayParams.getPrice() + "")
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .addParams("ext", mPayParams.getOrderID())
                .isShowprogressDia(true, getActivity())
                .build()
                .execute(new CallBackAdapter<RechargeWebJavaBean>(RechargeWebJavaBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                    }

                    @Override
                    protected void onNext(RechargeWebJavaBean rechargeWebJavaBean) {
                        Intent intent = new Intent(getActivity(),
                                TwWebReActivity.class);
                        intent.putExtra("bg", "alipay");
                        intent.putExtra("pay_url", rechargeWebJavaBean.getPay_url());
                        startActivityForResult(intent, 123);

                    }
                });
    }

    //原生支付宝支付
    private boolean alipay(final TwControlAllPay payControl) {
        // For channels "1" and "68" it fetches a signed order string from the server and hands it
        // to TwControlAllPay. For any other channel it checks that the Alipay app package is
        // installed and uses the web flow. It returns false only when that app is missing, after
        // hiding the waiting panel.
        boolean success = true;
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68")) {
            TwHttpUtils.getInstance().postBASE_PAY_URL().addDo("alipay_aop")
                    .addParams("serverid", mPayParams.getServerId())
                    .addParams("paymoney", (int) mPayParams.getPrice() + "")
                    .addParams("username", TWSDK.getInstance().getUser().getUsername())
                    .addParams("orderid", mPayParams.getOrderID())
                    .isShowprogressDia(true, getActivity())
                    .build()
                    .execute(new CallBackAdapter<AliPayParams>(AliPayParams.class) {
                        @Override
                        protected void onError(int code, String msg) {
                            payFailDeal(msg);
                        }

                        @Override
                        protected void onNext(AliPayParams aliPayParams) {

                            // Closes the request's progress dialog before control passes to the
                            // Alipay flow in TwControlAllPay.
                            TwLoadingDialog.cancelDialogForLoading();
                            String orderInfo = aliPayParams.getOrderString();
                            payControl.alipay(orderInfo);

                        }

                    });
        } else {
            if (!CommonFunctionUtils.isAppInstalled(getActivity(),
                    "com.eg.android.AlipayGphone")) {
                ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
                eltator_ll_waite_pay.setVisibility(View.GONE);
                success = false;
            } else {
                webAlipay();
            }
        }

        return success;
    }

    /**
     * 微信支付
     */
    private boolean weChatPay() {
        // Aborts with a toast and returns false when the WeChat package is not installed.
        // Otherwise, channels other than "1" and "68" go straight to the web flow, and those two
        // channels first ask the server which WeChat provider to use.
        boolean success = true;
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
            ToastUtils.toastShow(getActivity(), "您的手机没有安装微信");
            eltator_tv_waite_hint.setText("您的手机没有安装微信");
            eltator_ll_waite_pay.setVisibility(View.GONE);
            success = false;
        } else {
            // 支付渠道
            if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")) {
                webWxPay();
            } else {
                TwHttpUtils.getInstance().post().url(BaseService.PAY_WFT_WAY).addDo("zhipay_wx_wap").isShowprogressDia(true, getActivity()).addParams("json", "1")
                        .build()
                        .execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
                            @Override
                            protected void onError(int code, String msg) {
                                payFailDeal(msg);
                            }

                            @Override
                            protected void onNext(WxPlatform wxPlatform) {
                                Log.i("eltator", "微信支付方式：" + wxPlatform.getPlatform());
                                // Server platform codes map to providers as follows: "0" Heepay
                                // plugin, "1" SwiftPass H5, "2" web page, "3" ZFT SDK. Any other
                                // value starts no payment and leaves the waiting panel showing.
                                if (wxPlatform.getPlatform().equals("0")) {
                                    hywWXPay();
                                } else if (wxPlatform.getPlatform().equals("1")) {
                                    wftWXPay();
                                } else if (wxPlatform.getPlatform().equals("2")) {
                                    webWxPay();
                                } else if (wxPlatform.getPlatform().equals("3")) {
                                    zftPay();
                                }
                            }

                        });
            }
        }

        return success;
    }

    //聚合信网页版微信支付
    private void webWxPay() {
        // Requests a hosted WeChat page URL and opens it in TwWebReActivity with the same request
        // code 123 as webAlipay. The "bg" extra is the only thing that tells the activity which
        // flow it is.
        TwHttpUtils.getInstance().postBASE_PAY_URL().addDo("wap_xw")
                .addParams("serverid", mPayParams.getServerId())
                .addParams("ext", mPayParams.getOrderID())
                .addParams("paymoney", mPayParams.getPrice() + "")
                .isShowprogressDia(true, getActivity())
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .build()
                .execute(new CallBackAdapter<RechargeWebJavaBean>(RechargeWebJavaBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                    }

                    @Override
                    protected void onNext(RechargeWebJavaBean rechargeWebJavaBean) {
                        Intent intent = new Intent(getActivity(),
                                TwWebReActivity.class);
                        intent.putExtra("bg", "wei");
                        intent.putExtra("pay_url", rechargeWebJavaBean.getPay_url());
                        startActivityForResult(intent, 123);

                    }
                });

    }

    //SwiftPass微信支付
    private void wftWXPay() {
        // Creates a SwiftPass order on the server, then launches PayPlugin.unifiedH5Pay with the
        // returned token and order id. Money is the truncated integer price, matching the paymoney
        // value sent to the server.
        TwHttpUtils.getInstance().postBASE_PAY_URL().addDo("wft_wx")
                .addParams("ext", mPayParams.getOrderID())
                .addParams("serverid", mPayParams.getServerId())
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .addParams("paymoney", (int) mPayParams.getPrice() + "")
                .isShowprogressDia(true, getActivity())
                .build()
                .execute(new CallBackAdapter<AlipayOrderResult>(AlipayOrderResult.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                    }

                    @Override
                    protected void onNext(AlipayOrderResult alipayOrderResult) {
                        RequestMsg msg = new RequestMsg();
                        msg.setMoney((int) mPayParams.getPrice());
                        msg.setTokenId(alipayOrderResult.getToken_id());
                        msg.setOutTradeNo(alipayOrderResult.getOrderid());
                        msg.setTradeType(MainApplication.PAY_WX_WAP);
                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                    }
                });
    }

    // ZFT SDK微信支付
    private void zftPay() {
        // Shows its own loading dialog in addition to the request's progress dialog. It is closed
        // on request error, on either ZFT callback, or in onPause when the player leaves for the
        // payment app.
        twLoadingDialog = new TwLoadingDialog();
        twLoadingDialog.showCustomDialogForLoading(getActivity(), "正在启动支付");
        TwHttpUtils.getInstance()
                .postBASE_PAY_URL()
                .addDo("zhipay_wx")
                .addParams("ext", mPayParams.getOrderID())
                .addParams("serverid", mPayParams.getServerId())
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .addParams("paymoney", (int) mPayParams.getPrice() + "")
                .isShowprogressDia(true, getActivity())
                .build()
                .execute(new CallBackAdapter<AlipayOrderResult>(AlipayOrderResult.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                        if (twLoadingDialog != null) {
                            twLoadingDialog.cancelCustomDialogForLoading();
                        }
                    }

                    @Override
                    protected void onNext(AlipayOrderResult alipayOrderResult) {
                        // The token from the server response is passed to the ZFT SDK in
                        // initTwPay.
                        initTwPay(alipayOrderResult);
                    }
                });
    }

    //Heepay微信支付
    private void hywWXPay() {

        // Creates a Heepay order and passes the plugin a comma-separated string of token id, agent
        // id and agent bill id, followed by a fixed trailing field. For example, token "t1", agent
        // "a1" and bill "b1" give "t1,a1,b1,30".
        TwHttpUtils.getInstance().postBASE_PAY_URL().addDo("sdk_heepay_wx")
                .isShowprogressDia(true, getActivity())
                .addParams("serverid", mPayParams.getServerId())
                .addParams("ext", mPayParams.getOrderID())
                .addParams("paymoney", mPayParams.getPrice() + "")
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .build()
                .execute(new CallBackAdapter<HeepayInfo>(HeepayInfo.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                    }

                    @Override
                    protected void onNext(HeepayInfo heepayInfo) {
                        //支付调用支付插件
                        HeepayPlugin.pay(getActivity(),
                                heepayInfo.getToken_id() + "," + heepayInfo.getAgent_id() + ","
                                        + heepayInfo.getAgent_bill_id() + ",30");
                    }
                });
    }

    private void payFailDeal(final String msg) {
        // Common failure path for every request. It closes the progress dialog, shows the server
        // message, reports code 11 "pay fail" to the game and closes the dialog.
        TwLoadingDialog.cancelDialogForLoading();
        ToastUtils.toastShow(getActivity(), msg);
        TWSDK.getInstance().onResult(11, "pay fail");
        dismiss();
    }

    //走自己的接口回调给游戏
    private void getOrderResult() {
        // Channels "1" and "68" skip the server query, so on those channels a web return or a
        // failure event closes nothing here.
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68")) {
            return;
        }
        String title = "支付结果查询中";
        TwLoadingDialog.showDialogForLoading(getActivity(), title, true);

        // Signs the request with the MD5 of the app key followed by the current millisecond time.
        // The same time value is also sent so the server can rebuild the hash.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);
        String key = "YOUR_PAY_QUERY_KEY";
        TwHttpUtils.getInstance().post().url(BaseService.PAYQUERY)
                .addDo("Payquery")
                .addParams("orderid", mPayParams.getOrderID())
                .addParams("time", time + "")
                .addParams("sign", sign)
                .addParams("flag", MD5.getMD5String(MD5.getMD5String(time + key) + key))
                .addParams("key", key)
                .build()
                .execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        payFailDeal(msg);
                    }

                    @Override
                    protected void onNext(CommenHttpResult commenHttpResult) {
                        // Any successful response reports code 10 "pay success" to the game and
                        // shows the server's message. The request error path reports failure
                        // through payFailDeal instead.
                        TwLoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(getActivity(), commenHttpResult.getMsg());
                        TWSDK.getInstance().onResult(10, "pay success");
                        dismiss();
                    }


                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the order query for every returning activity result, whatever the request or result
        // code. This is how both web flows started with code 123 reach a final status.
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("eltator", "onActivityResult pay");
        getOrderResult();
    }

    /**
     * Receives PayResultEvent on the main thread from the payment plugins and from initTwPay. Code
     * 11 defers to the server order query and returns without a toast. Codes 10, 33 and 10033 show
     * a message, and every other code shows an empty toast before the dialog closes.
     */
    public void onEventMainThread(PayResultEvent payResultEvent) {
        Log.i("eltator", "onEventMainThread");
        String content = "";
        if (payResultEvent.getPayCode() == 10) {
            content = "支付成功";
            dismiss();
        } else if (payResultEvent.getPayCode() == 11) {
            getOrderResult();
            return;
        } else if (payResultEvent.getPayCode() == 33) {
            content = "支付取消";
        }
        // Checked separately from the chain above, so code 10033 shows the event's own message
        // text.
        if (payResultEvent.getPayCode() == 10033) {
            content = payResultEvent.getMsg();
        }

        // Reached for every code except 11. For code 10 the dialog was already dismissed above,
        // and dismissing again goes through the state-loss variant.
        ToastUtils.toastShow(getActivity(), content);
        dismiss();

    }

    @Override
    public void onPause() {
        // The player leaving for the WeChat app pauses this fragment, so the ZFT loading dialog is
        // closed here rather than left over the game.
        super.onPause();
        if (twLoadingDialog != null) {
            twLoadingDialog.cancelCustomDialogForLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView so that the EventBus no longer delivers events
        // to a destroyed fragment. It also clears the showing flag in case dismiss was never
        // called.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        if (mFrameAnim != null) {
            mFrameAnim.stop();
            mFrameAnim = null;
        }
    }

    private void initTwPay(AlipayOrderResult alipayOrderResult) {
        // Wraps the server's token id in the JSON payload expected by ZFTSdk.pay.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token_id", alipayOrderResult.getToken_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes report to the game directly and also post a PayResultEvent.
        // onEventMainThread then closes the dialog on success, or runs the order query on failure.
        ZFTSdk.getInstance().pay("wx h5 proxy pay", jsonObject, new CallBack() {
            @Override
            public void onSucceed() {
                TWSDK.getInstance().onResult(10, "pay success");
                EventBus.getDefault().post(new PayResultEvent(10, "支付成功"));
                if (twLoadingDialog != null) {
                    twLoadingDialog.cancelCustomDialogForLoading();
                }
            }

            @Override
            public void onFailed(OrderException e) {
                e.printStackTrace();
                Log.e("error", e.getMessage() + ">>" + e.getErrorCode());
                TWSDK.getInstance().onResult(11, "pay fail");
                EventBus.getDefault().post(new PayResultEvent(11, "支付失败"));
                if (twLoadingDialog != null) {
                    twLoadingDialog.cancelCustomDialogForLoading();
                }
            }
        });
    }

    /**
     * Must be called before the dialog is shown for these parameters to take priority over the
     * TwConnectSDK fallback in initView.
     */
    public void setParams(TWPayParams payParams) {
        this.mPayParams = payParams;
    }
}
