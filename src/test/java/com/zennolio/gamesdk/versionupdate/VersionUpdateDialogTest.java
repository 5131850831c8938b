package com.zennolio.gamesdk.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xx.sdk.R;
import com.zennolio.SdkTestBase;
import com.zennolio.gamesdk.download.DownLoadDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;
import com.zennolio.gamesdk.versionupdate.versionupdates.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class VersionUpdateDialogTest extends SdkTestBase {

    @Before
    public void setUp() {
        XxBaseInfo.gXinxinLogo = "";
        XxBaseInfo.gContext = activity;
    }

    private Dialog show(String type) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle args = new Bundle();
        args.putString(VersionUpdateDialog.VERSIONNAME, "3.4.0");
        args.putString(VersionUpdateDialog.DOWNLOADPATH, server.url() + "/sdk/download?version=3.4.0");
        args.putString(VersionUpdateDialog.UPDATETIP, "新版本 3.4.0");
        args.putString(VersionUpdateDialog.UPDATETYPE, type);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog();
    }

    private DownLoadDialog downLoadDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DownLoadDialog) activity.getFragmentManager().findFragmentByTag("downLoadDialog");
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndOffersTheInstall() throws Exception {
        Dialog dialog = show("3");
        assertEquals(View.GONE, dialog.findViewById(R.id.xinxin_tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.xinxin_iv_close_dia).getVisibility());
        dialog.findViewById(R.id.xinxin_tv_confirm).performClick();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XxDownLoadService.class.getName(), start.getComponent().getClassName());
        ProgressBar progress = downLoadDialog().getDialog().findViewById(R.id.xinxin_progress);
        Robolectric.buildIntentService(XxDownLoadService.class, start).create().startCommand(0, 1);
        waitFor(() -> progress.getProgress() == 100
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        String file = new String(Files.readAllBytes(new File(activity.getFilesDir(), "xinxin_update.apk").toPath()), "UTF-8");
        assertTrue(file, file.contains("3.4.0"));
    }

    @Test
    public void optionalUpdateShowsProgressAndCanBeCancelled() {
        show("2").findViewById(R.id.xinxin_tv_confirm).performClick();
        assertEquals("新版本 3.4.0", ((TextView) downLoadDialog().getDialog()
                .findViewById(R.id.xinxin_tv_download_hint)).getText().toString());

        Dialog dialog = show("2");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.xinxin_iv_close_dia).getVisibility());
        // the link in the note opens the download path in a browser
        TextView note = dialog.findViewById(R.id.xinxin_tv_version_note);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        assertEquals(server.url() + "/sdk/download?version=3.4.0",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.xinxin_tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void plainUpdateDownloadsWithoutProgressDialog() {
        show("1").findViewById(R.id.xinxin_tv_confirm).performClick();
        assertNull(downLoadDialog());
        assertEquals(XxDownLoadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
