/*
 * Loads the user's game gift list from the server into a ListView and lets the user open gift
 * details or claim a code. initView builds the adapter, whose row layout and texts depend on the
 * global logo flag, then calls initData, which posts the "gamecode" request and hands the result
 * to the adapter. Each row's button calls getGiftCode, which posts "get_gamecode"; on success it
 * posts the gift on EventBus and shows the code in a dialog chosen by the logo flag.
 * onEventMainThread receives that event and reloads the list without a progress dialog. Token,
 * user id and user name come from the SDK user and the global session, falling back to empty
 * strings.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.adapter.CommonAdapter;
import com.zennolio.gamesdk.adapter.ViewHolder;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.GiftCodeJBean;
import com.zennolio.gamesdk.net.model.GiftDatas;
import com.zennolio.gamesdk.net.model.GiftFragmentJBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.ss.dialog.GetGiftCodeDialog_qudao_ss;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.rural.dialog.GetGiftCodeDialog_qudao_ty;

/**
 * 说明：游戏礼包列表
 */
public class GiftBagFragment extends Fragment {

    /**
     * Root view kept across onCreateView calls.
     */
    private View mConvertView;
    private Activity mContext;
    private ListView xinxin_lv_gift_bag;
    /**
     * Row adapter; the success callback in initData replaces its data.
     */
    private CommonAdapter<GiftDatas> commonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The inflated view is kept across view recreations, so inflation happens only on the
        // first call.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(XxUtils.addRInfo("layout", "xinxin_fragment_gift_bag"), null);
        }
        // A cached view can still be attached to the old container, and a view that has a parent
        // cannot be added to a new one without throwing, so it is detached first.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        // initView runs on every view creation, so it rebuilds the adapter and reloads the list
        // with a progress dialog each time.
        initView();
        return mConvertView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is set by the time initView and the
        // adapter use it.
        this.mContext = activity;
    }

    private void initView() {
        xinxin_lv_gift_bag = (ListView) mConvertView.findViewById(XxUtils.addRInfo("id", "xinxin_lv_gift_bag"));
        int layoutId;
        switch (XxBaseInfo.gXinxinLogo) {
            case "5":
                layoutId = XxUtils.addRInfo("layout", "ty_xinxin_item_gift_bag");
                break;
            case "3":
                // Only logo "3" replaces the divider, with a dashed drawable 12 pixels high;
                // setDividerHeight takes pixels, not dp.
                xinxin_lv_gift_bag.setDivider(ContextCompat.getDrawable(mContext, XxUtils.addRInfo("drawable", "ss_xinxin_dashed_line")));
                xinxin_lv_gift_bag.setDividerHeight(12);
                layoutId = XxUtils.addRInfo("layout", "ss_xinxin_item_gift_bag");
                break;
            case "1":
                layoutId = XxUtils.addRInfo("layout", "xinxin_item_gift_bag_qudao");
                break;
            default:
                layoutId = XxUtils.addRInfo("layout", "xinxin_item_gift_bag");
                break;
        }
        commonAdapter = new CommonAdapter<GiftDatas>(mContext, layoutId) {

            @Override
            public void convert(ViewHolder holder, final GiftDatas gift, int position, View convertView) {
                holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_name"), gift.getName());
                holder.setText(XxUtils.addRInfo("id", "xinxin_main_text_content"), gift.getContent());
                // Logos "3" and "5" show only a validity date, while the others also show the
                // remaining count, matching the row layouts picked above.
                if ("3".equals(XxBaseInfo.gXinxinLogo) || "5".equals(XxBaseInfo.gXinxinLogo)) {
                    holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_deadline"), "有效期:" + gift.getE_date());
                } else {
                    holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_surplus"), "剩余量:" + gift.getNum());
                    holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_deadline"), "截止日期:" + gift.getE_date());
                }
                holder.setImageUrl(XxUtils.addRInfo("id", "xinxin_gift_gameicon"), gift.getImg());
                // had is checked before the count, so a gift the user already claimed shows 已领取
                // and stays disabled even when its num is "0"; only an unclaimed gift whose num is
                // exactly "0" shows 已领完.
                if (1 == gift.getHad()) {
                    holder.setText(XxUtils.addRInfo("id", "xinxin_btn_getgift"), "已领取");
                    holder.setEnable(XxUtils.addRInfo("id", "xinxin_btn_getgift"), false);
                } else if (gift.getNum().equals("0")) {
                    holder.setText(XxUtils.addRInfo("id", "xinxin_btn_getgift"), "已领完");
                    holder.setEnable(XxUtils.addRInfo("id", "xinxin_btn_getgift"), false);
                } else {
                    holder.setText(XxUtils.addRInfo("id", "xinxin_btn_getgift"), "领取");
                    holder.setEnable(XxUtils.addRInfo("id", "xinxin_btn_getgift"), true);
                }
                // Set on each bind, with this row's gift captured by the click handler.
                holder.setOnClickListener(XxUtils.addRInfo("id", "xinxin_btn_getgift"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataReportUtils.getDefault().onIntervalReport("430");
                        getGiftCode(gift);
                    }
                });

            }
        };
        xinxin_lv_gift_bag.setAdapter(commonAdapter);
        xinxin_lv_gift_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //礼包详情页面
                DataReportUtils.getDefault().onIntervalReport("420");
                // The item comes from the list's own adapter, which is the commonAdapter set
                // above.
                GiftDatas giftDatas = (GiftDatas) parent.getAdapter().getItem(position);
                // The logo maps to a state type: "5" gives 2, "3" gives 1, "1" gives 0, and
                // anything else gives -1. Types 1 and 2 open no detail dialog, 0 opens the qudao
                // detail dialog and -1 opens the default one.
                int stateType;
                switch (XxBaseInfo.gXinxinLogo) {
                    case "5":
                        stateType = 2;
                        break;
                    case "3":
                        stateType = 1;
                        break;
                    case "1":
                        stateType = 0;
                        break;
                    default:
                        stateType = -1;
                        break;
                }
                switch (stateType) {
                    case 0:
                        GiftContentDialog_qudao giftContentDialog = new GiftContentDialog_qudao(giftDatas);
                        giftContentDialog.show(getFragmentManager(), "xxGiftContentDialog");
                        break;
                    case 1:
                    case 2:
                        //暂无礼包详情页
                        break;
                    default:
                        GiftContentDialog giftContentDialogs = new GiftContentDialog(giftDatas);
                        giftContentDialogs.show(getFragmentManager(), "xxGiftContentDialog");
                        break;
                }
            }
        });
        // The first load shows a progress dialog; the refresh after a claim passes false instead.
        initData(true);
        DataReportUtils.getDefault().onIntervalReport("410");
    }

    private void getGiftCode(final GiftDatas giftDatas) {
        // Each value stays an empty string when the SDK user or session is missing or the field is
        // empty, so the request is still sent, with empty params.
        String token = "";
        String userid = "";
        String uname = "";
        if (XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getToken())) {
            token = XXSDK.getInstance().getUser().getToken();
        }
        if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getUid())) {
            userid = XxBaseInfo.gSessionObj.getUid();
        }
        if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getUname())) {
            uname = XxBaseInfo.gSessionObj.getUname();
        }
        // Sends the gift's hd together with the user identity; the user token travels in the
        // phpsessid param.
        XxHttpUtils.getInstance().postDATAS_URL()
                .addDo("get_gamecode")
                .addParams("uname", uname)
                .isShowprogressDia(true, getActivity())
                .addParams("phpsessid", token)
                .addParams("hd", giftDatas.getHd())
                .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
                .addParams("userid", userid)
                .build()
                .execute(new Callback<GiftCodeJBean>(GiftCodeJBean.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // Errors only surface as a toast of the returned message.
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    public void onErrorData(final GiftCodeJBean giftCodeJBean) {
                        // Only the first true flag is handled, in the order pay more, bind phone,
                        // bind ID card; with no flag set or no data, nothing is shown.
                        if (null != giftCodeJBean && null != giftCodeJBean.getData()) {
                            //未满足充值数量
                            if (giftCodeJBean.getData().isNeedPayMore()) {
                                // Both click callbacks are empty for the pay-more prompt, unlike
                                // the two binding prompts below, whose right button opens a
                                // binding flow.
                                DialogManager.getDefault().showCommonDialog(mContext, "温馨提示", giftCodeJBean.getMsg(), true,
                                        true, true, new ClickCallback() {
                                            @Override
                                            public void onLeftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {

                                            }
                                        });
                            } else if (giftCodeJBean.getData().isNeedBindPhone()) {
                                //未绑定手机号
                                DialogManager.getDefault().showCommonDialog(mContext, "温馨提示", giftCodeJBean.getMsg(), false,
                                        true, true, new ClickCallback() {
                                            @Override
                                            public void onLeftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {
                                                //跳转到绑定手机
                                                DialogManager.getDefault().showBindPhone(mContext,null);
                                            }
                                        });
                            } else if (giftCodeJBean.getData().isNeedBindIdCard()) {
                                //未绑定身份证
                                DialogManager.getDefault().showCommonDialog(mContext, "温馨提示", giftCodeJBean.getMsg(), false,
                                        true, true, new ClickCallback() {
                                            @Override
                                            public void onLeftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {
                                                //跳转到绑定身份证
                                                DialogManager.getDefault().showVerifyDialog(mContext);
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    protected void onNext(GiftCodeJBean bean) {
                        Log.i("giftDatas", bean.getCode());
                        // Posting the claimed gift reaches onEventMainThread in this fragment,
                        // which reloads the list so the row shows its new state.
                        EventBus.getDefault().post(giftDatas);
                        // Logos "5" and "3" pass the code, gift name and usage through an
                        // arguments Bundle to their own dialogs; any other logo passes only the
                        // code to the GetGiftCodeDialog constructor. All three branches use the
                        // same tag.
                        switch (XxBaseInfo.gXinxinLogo) {
                            case "5":
                                GetGiftCodeDialog_qudao_ty tyCodeDialog = new GetGiftCodeDialog_qudao_ty();
                                Bundle bundle = new Bundle();
                                bundle.putString("code", bean.getCode());
                                bundle.putString("gift_name", giftDatas.getName());
                                bundle.putString("usage", giftDatas.getUsage());
                                tyCodeDialog.setArguments(bundle);
                                tyCodeDialog.show(getFragmentManager(), "xxGetGiftCodeDialog");
                                break;
                            case "3":
                                GetGiftCodeDialog_qudao_ss getGiftCodeDialog = new GetGiftCodeDialog_qudao_ss();
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("code", bean.getCode());
                                bundle1.putString("gift_name", giftDatas.getName());
                                bundle1.putString("usage", giftDatas.getUsage());
                                getGiftCodeDialog.setArguments(bundle1);
                                getGiftCodeDialog.show(getFragmentManager(), "xxGetGiftCodeDialog");
                                break;
                            default:
                                GetGiftCodeDialog getGiftCodeDialogs = new GetGiftCodeDialog(bean.getCode());
                                getGiftCodeDialogs.show(getFragmentManager(), "xxGetGiftCodeDialog");
                                break;
                        }
                    }
                });
    }

    private void initData(final boolean isShowProgress) {

        String token = "";
        if (XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getToken())) {
            token = XXSDK.getInstance().getUser().getToken();
        }
        String userId = "";
        if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getUid())) {
            userId = XxBaseInfo.gSessionObj.getUid();
        }
        String userName = "";
        if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getUname())) {
            userName = XxBaseInfo.gSessionObj.getUname();
        }
        // Lists the gifts for the current user; on success the adapter's data is replaced by the
        // response list.
        XxHttpUtils.getInstance().postDATAS_URL()
                .addDo("gamecode")
                .addParams("uname", userName)
                .isShowprogressDia(isShowProgress, mContext)
                .addParams("phpsessid", token)
                .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
                .addParams("userid", userId)
                .build()
                .execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // A failed load leaves the adapter's current rows in place and only shows
                        // the message.
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(GiftFragmentJBean bean) {
                        commonAdapter.setDatas(bean.getData());
                    }
                });

    }

    /**
     * 接受eventbus信息
     *
     * @param giftDatas
     */
    public void onEventMainThread(GiftDatas giftDatas) {
        // Receives GiftDatas events, such as the one getGiftCode posts after a successful claim,
        // and reloads quietly without a progress dialog.
        initData(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters on each view teardown, because onCreateView registers again whenever the
        // view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
