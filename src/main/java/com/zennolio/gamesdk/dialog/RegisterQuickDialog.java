/*
 * Shows the account and password from a quick registration, then captures the dialog's root view
 * as a bitmap, saves it through ScreenshotUtils and closes. setData must be called before the
 * dialog is shown, because initView writes account and psd into the hint views. Logos "1" to "5"
 * get a button with a 4-second CountDownTimer label, and other logos get a close icon plus a
 * Handler that runs the same capture after 4000 ms. A click, the timer finishing and the delayed
 * runnable all run the same capture-then-dismiss steps. onDismiss and onDestroy cancel whichever
 * timer is pending, so the capture does not run again after closing.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.ScreenshotUtils;
import com.zennolio.gamesdk.utils.XxUtils;

public class RegisterQuickDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView xinxin_iv_close_dia;

    private TextView xinxin_account_hint;

    private TextView xinxin_psd_hint;

    /**
     * Set only on the default-logo path, together with handler; both stay null for logos "1" to
     * "5", so the cleanup checks them.
     */
    private Runnable runnable;

    private Handler handler;

    private View view;

    private Button xinxin_btn_go;

    /**
     * Set only for logos "1" to "5" by delayClose and nulled again on dismiss or destroy.
     */
    private CountDownTimer countDownTimer;

    private String account;

    private String psd;

    private Context context;

    /**
     * Only stores the values; nothing is shown until initView reads account and psd.
     */
    public void setData(Context context, String account, String psd) {
        this.account = account;
        this.psd = psd;
        this.context = context;
    }

    @Override
    public String getLayoutId() {
        String layout_name;
        // Logo "4" uses a register-success layout instead of a quick-register one.
        switch (XxBaseInfo.gXinxinLogo){
            case "1":
                layout_name = "xinxin_dialog_register_quick_qudao";
                break;
            case "2":
                layout_name = "xinxin_dialog_register_quick_qudao_w";
                break;
            case "3":
                layout_name = "ss_xinxin_dialog_register_quick";
                break;
            case "4":
                layout_name = "redpacket_xinxin_dialog_register_success";
                break;
            case "5":
                layout_name = "ty_xinxin_dialog_register_quick";
                break;
            default:
                layout_name = "xinxin_dialog_register_quick";
                break;
        }
        return layout_name;
    }

    @Override
    public void initView(View view) {
        try {
            // Wrapped in try so a missing dialog does not stop the view setup;
            // setCancelable(false) also blocks the back key.
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept because onClick and the countdown need the root view later for the capture.
        this.view = view;
        // All five logos share the button-and-countdown path; only unlisted values use the close
        // icon and Handler.
        switch (XxBaseInfo.gXinxinLogo){
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                xinxin_btn_go = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_go"));
                xinxin_btn_go.setOnClickListener(this);
                delayClose();
                break;
            default:
                xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
                xinxin_iv_close_dia.setOnClickListener(this);
                // Captures the root view through its drawing cache, saves it, then dismisses even
                // if the save threw.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache();
                            Bitmap bitmap = view.getDrawingCache();
                            // XxBaseInfo.gContext is cast to Activity; a ClassCastException here
                            // is caught like any other failure.
                            ScreenshotUtils.saveImageToGallery((Activity) XxBaseInfo.gContext, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissAllowingStateLoss();
                    }
                };
                handler = new Handler();
                // 4000 ms matches the countdown length used for logos "1" to "5".
                handler.postDelayed(runnable, 4000);
                break;
        }
        // These ids must exist in every layout variant, because setText is called on both
        // directly.
        xinxin_account_hint = view.findViewById(XxUtils.addRInfo("id", "xinxin_account_hint"));
        xinxin_account_hint.setText(account);
        xinxin_psd_hint = view.findViewById(XxUtils.addRInfo("id", "xinxin_psd_hint"));
        xinxin_psd_hint.setText(psd);
    }

    @Override
    public void onClick(View v) {
        // Any click, button or close icon, captures first and closes afterwards.
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            ScreenshotUtils.saveImageToGallery((Activity) XxBaseInfo.gContext, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing the runnable here stops the delayed capture when the user closes before 4 s.
        super.onDismiss(dialog);
        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the dismiss cleanup for the case where the fragment is destroyed without a
        // dismiss.
        super.onDestroy();
        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Runs 4000 ms with 1000 ms ticks, then does the same capture and dismiss as onClick.
     */
    private void delayClose() {
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 3999 ms left shows "(3)".
                xinxin_btn_go.setText("进入游戏(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                try {
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    ScreenshotUtils.saveImageToGallery((Activity) XxBaseInfo.gContext, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissAllowingStateLoss();
            }
        }.start();
    }

}
