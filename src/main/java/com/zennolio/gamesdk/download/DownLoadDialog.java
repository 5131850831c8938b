/*
 * Shows a hint and a progress bar for a version download, moving the bar as
 * XxDownLoadService.Progress events arrive through EventBus.
 */
package com.zennolio.gamesdk.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;
import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * 版本升级下载进度
 */
public class DownLoadDialog extends BaseDialogFragment {
    /**
     * Must be set before the view is created, because initView copies it into the text view only
     * once.
     */
    private String textHint;
    private ProgressBar progressBar;

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_download";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_hint"))).setText(textHint);
        progressBar = view.findViewById(XxUtils.addRInfo("id", "xinxin_progress"));
        // Registered for each created view and unregistered in onDestroyView before super, so
        // events reach progressBar only while it exists.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(XxDownLoadService.Progress progress) {
        progressBar.setProgress(progress.percent);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
