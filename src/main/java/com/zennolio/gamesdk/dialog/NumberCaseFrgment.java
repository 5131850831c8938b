/*
 * Lists the user's claimed gift codes. onCreateView builds the list adapter with no data yet. Each
 * time the fragment becomes visible, onHiddenChanged posts a my_gamecode request, and the reply is
 * handed to that same adapter. The adapter field is the state shared between view creation and the
 * reply callback.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolio.gamesdk.adapter.CommonAdapter;
import com.zennolio.gamesdk.adapter.ViewHolder;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.GiftDatas;
import com.zennolio.gamesdk.net.model.GiftFragmentJBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 号码箱：当前用户已领取的礼包码，每次显示时从服务器读取
 */
public class NumberCaseFrgment extends Fragment {
    private CommonAdapter<GiftDatas> commonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(XxUtils.addRInfo("layout", "xinxin_fragment_number_case"), container, false);
        // Each row shows only the gift name and its code; other GiftDatas fields are ignored here.
        commonAdapter = new CommonAdapter<GiftDatas>(getActivity(), XxUtils.addRInfo("layout", "xinxin_item_number_case")) {
            @Override
            public void convert(ViewHolder holder, GiftDatas gift, int position, View convertView) {
                holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_name"), gift.getName());
                holder.setText(XxUtils.addRInfo("id", "xinxin_tv_gift_code"), gift.getCode());
            }
        };
        ((ListView) view.findViewById(XxUtils.addRInfo("id", "xinxin_lv_number_case"))).setAdapter(commonAdapter);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires only when the hidden state changes, so the request goes out each time the
        // fragment is shown after being hidden, and never on hide.
        if (!hidden) {
            // Without a session, the userid parameter is still sent, as an empty string.
            XxHttpUtils.getInstance().postDATAS_URL()
                    .addDo("my_gamecode")
                    .addParams("userid", XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUid())
                    .build()
                    .execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {
                        @Override
                        protected void onNext(GiftFragmentJBean bean) {
                            commonAdapter.setDatas(bean.getData());
                        }

                        @Override
                        protected void onError(int ret, String msg) {
                            // getActivity() returns null once the fragment is detached; ToastUtils
                            // then shows nothing instead of failing.
                            ToastUtils.toastShow(getActivity(), msg);
                        }
                    });
        }
    }
}
