/*
 * Runs an update download on the IntentService worker thread: bytes from the URL in the
 * downloadTaskId extra are copied into a fixed file in the app's files directory while Progress
 * events are posted. Once done, the file is offered through a FileProvider URI to an install
 * activity. Any failure is logged and nothing is installed.
 */
package com.zennolio.gamesdk.versionupdate.service;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.mobile.eventbus.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级下载：把 downloadTaskId 的文件下到应用目录，进度经 EventBus 发出，完成后调起安装
 */
public class XxDownLoadService extends IntentService {

    /** 下载进度（百分比） */
    public static class Progress {
        /**
         * 0 to 100; stays 0 throughout when the server sends no content length.
         */
        public final int percent;

        Progress(int percent) {
            this.percent = percent;
        }
    }

    public XxDownLoadService() {
        super("XxDownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The file name is fixed, so each download overwrites the last one.
        File apk = new File(getFilesDir(), "xinxin_update.apk");
        Uri uri;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("downloadTaskId")).openConnection();
            // -1 when the response has no content length, which the progress formula below treats
            // as unknown.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[4096];
            int n;
            long done = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // One event per buffer; e.g. total 10000 and done 4096 gives 40. done is a long,
                // so done * 100 does not overflow an int on large files.
                EventBus.getDefault().post(new Progress(total > 0 ? (int) (done * 100 / total) : 0));
            }
            out.close();
            in.close();
            conn.disconnect();
            // 安装包经清单里声明的 FileProvider（xml/xinxin_paths）交给安装程序
            String authority = getPackageManager().getProviderInfo(new ComponentName(this, FileProvider.class), 0).authority;
            uri = FileProvider.getUriForFile(this, authority, apk);
        } catch (Exception e) {
            LogUtil.e("download failed: " + e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service; the read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
