/*
 * Shows a non-cancelable version-update prompt built from fragment arguments: the tip text, the
 * download path and the update type. The layout is chosen from XxBaseInfo.gXinxinLogo, and views
 * are looked up by resource name through XxUtils.addRInfo. Confirming starts XxDownLoadService
 * with the path and type, and for types "2" and "3" it also shows a DownLoadDialog. Cancel and
 * close only dismiss the prompt.
 */
package com.zennolio.gamesdk.versionupdate.versionupdates;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.download.DownLoadDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;

/**
 * 版本升级 dialog
 */
public class VersionUpdateDialog extends BaseDialogFragment {

    private TextView xinxin_tv_confirm, xinxin_tv_cancel;
    private ImageView xinxin_iv_close_dia;
    private TextView xinxin_tv_version_upgrade,xinxin_tv_version_note;
    public static final String VERSIONNAME = "versionName";
    public static final String DOWNLOADPATH = "downloadPath";
    public static final String UPDATETIP = "UpdateTip";
    public static final String UPDATETYPE = "UpdateType";

    @Override
    public String getLayoutId() {
        // Returns a layout name, not a resource id, so every name here has to match a layout in
        // the app's resources.
        String layout="";
        switch (XxBaseInfo.gXinxinLogo){
            case "1" :
                layout="xinxin_view_versionundate_qudao";
                break;
            case "2" :
                layout="xinxin_view_versionundate_qudao_w";
                break;
            case "3" :
                layout="ss_xinxin_view_versionundate";
                break;
            case "4" :
                layout="redpacket_xinxin_view_versionundate";
                break;
            case "5" :
                layout="ty_xinxin_view_versionundate";
                break;
            default:
                layout="xinxin_view_versionundate";

        }
        return layout;
    }

    @Override
    public void initView(View root) {
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // the buttons wired below.
        setCancelable(false);
        xinxin_tv_version_upgrade = (TextView) root.findViewById(XxUtils.addRInfo("id", "xinxin_tv_version_upgrade"));
        xinxin_tv_version_note = (TextView) root.findViewById(XxUtils.addRInfo("id", "xinxin_tv_version_note"));
        // getArguments() is dereferenced directly here and in startDownload, so the arguments must
        // be set before the dialog is shown.
        xinxin_tv_version_upgrade.setText(getArguments().getString(UPDATETIP));
        try {
            String note = "注意:部分机型如无法下载,请点击此链接到浏览器下载";
            // The link span covers indices 16 to 19, end exclusive: counting from 注 at index 0, 此
            // sits at 16, so exactly the three characters 此链接 become clickable.
            SpannableString spannableString = new SpannableString(note);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Hands DOWNLOADPATH to any browsable activity, bypassing the in-app download
                    // service.
                    webIntent.setData(Uri.parse(getArguments().getString(DOWNLOADPATH)));
                    mContext.startActivity(webIntent);
                }
            };
            spannableString.setSpan(clickableSpan,16,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            xinxin_tv_version_note.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
            // taps.
            xinxin_tv_version_note.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            LogUtil.e(e.getMessage());
            e.printStackTrace();
        }
        xinxin_tv_confirm = root.findViewById(XxUtils.addRInfo("id", "xinxin_tv_confirm"));
        xinxin_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss is used so that dismissing does not throw if the host
                // activity has already saved its state.
                startDownload();
                dismissAllowingStateLoss();

            }
        });
        xinxin_tv_cancel = root.findViewById(XxUtils.addRInfo("id", "xinxin_tv_cancel"));
        xinxin_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        xinxin_iv_close_dia=root.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Type "3" hides both close and cancel, so together with setCancelable(false) confirm
        // becomes the only way out.
        if(getArguments().getString(UPDATETYPE).equals("3")){
            xinxin_iv_close_dia.setVisibility(View.GONE);
            xinxin_tv_cancel.setVisibility(View.GONE);
        }
    }
    /**
     * 启动下载服务
     */
    public void startDownload() {
        String updateType=getArguments().getString(UPDATETYPE);
        // Only types "2" and "3" add a DownLoadDialog carrying the update tip; all other types
        // start the service without it.
        if (updateType!=null&&(updateType.equals("2")||updateType.equals("3"))) {
            DownLoadDialog downLoadDialog = new DownLoadDialog();
            downLoadDialog.setTextHint(getArguments().getString(UPDATETIP));
            if (!downLoadDialog.isAdded() && !downLoadDialog.isVisible() && !downLoadDialog.isRemoving()) {
                // commitAllowingStateLoss lets the add proceed even after state has been saved, at
                // the cost of the fragment not being restored.
                getFragmentManager().beginTransaction().add(downLoadDialog, "downLoadDialog").commitAllowingStateLoss();
            }
        }
        // Runs for every update type, passing the download path as downloadTaskId and the type as
        // downloadTaskType.
        Intent downLoad = new Intent(mContext, XxDownLoadService.class);
        downLoad.putExtra("downloadTaskId", getArguments().getString(DOWNLOADPATH));
        downLoad.putExtra("downloadTaskType", getArguments().getString(UPDATETYPE));
        mContext.startService(downLoad);
    }
}
