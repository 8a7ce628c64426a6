/*
 * Asks the user whether to update and, on confirmation, downloads a file from a given URL while a
 * progress dialog shows the percentage, then hands the file to the installer. showUpdateView
 * builds the prompt through a ChooseView with one item. Confirming closes the prompt and calls
 * downloadApk; declining closes it, finishes the activity and reports through the result callback.
 * downloadApk shows the progress dialog before starting the download, because the progress
 * callback writes into the views that showDownloadDialog creates.
 */
package com.meltevia.integrate.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevia.integrate.callback.ResultCallBack;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.network.FileDownload;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;

public class UpdateManager {
    private final Activity activity;
    /**
     * These three views are null until showDownloadDialog runs, and they are replaced each time it
     * runs.
     */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private TextView mTextView;
    /**
     * Kept so the progress callback can call installApk on the same FileDownload that fetched the
     * file.
     */
    private FileDownload download;


    public UpdateManager(Activity context) {
        this.activity = context;
    }


    /**
     * 更新提示
     */
    public void showUpdateView(final int type, final String url, final String fileName, ResultCallBack<Void> resultCallBack) {
        ChooseView chooseView = ChooseView.create(activity);
        chooseView.setChooseListener(new ChooseListener() {
            @Override
            public String onCreateItem(Context context) {
                return "pack_view";
            }

            @Override
            public void onModifyItem(final Context context, View view, int position) {
                LinearLayout layout_config = view.findViewById(ResourceUtils.getId(context, "logout_back_config"));
                LinearLayout layout_cancel = view.findViewById(ResourceUtils.getId(context, "logout_back_cancel"));

                TextView txt_config = view.findViewById(ResourceUtils.getId(context, "logout_tips_config"));
                TextView txt_cancel = view.findViewById(ResourceUtils.getId(context, "logout_tips_cancel"));
                TextView txt_content = view.findViewById(ResourceUtils.getId(context, "logout_txt"));
                TextView txt_title = view.findViewById(ResourceUtils.getId(context, "logout_title"));

                // 适配并切图
                layout_config.setBackgroundResource(ResourceUtils.getDrawableId(context, "weixin_btn"));
                txt_config.setText(ResourceUtils.getStringId(context, "update_confirm"));
                layout_cancel.setBackgroundResource(ResourceUtils.getDrawableId(context, "qq_btn"));
                txt_cancel.setText(ResourceUtils.getStringId(context, "update_cancel"));
                txt_content.setText(ResourceUtils.getStringId(context, "update_content"));
                txt_title.setText(ResourceUtils.getStringId(context, "back_title"));
                // 强制更新时不允许取消
                if (type == 4) {
                    layout_cancel.setVisibility(View.GONE);
                }

                // Returning true consumes ACTION_DOWN, which lets this view receive the later UP
                // or CANCEL event. The download starts only on UP, so a cancelled press just
                // restores the alpha.
                layout_config.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setAlpha(1.0f);
                        SafetyDialogUtils.closeDialogSafety(activity, chooseView);
                        downloadApk(url, fileName);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1.0f);
                    }
                    return true;
                });

                // On UP the prompt closes, the activity is asked to finish, and only then does the
                // callback receive null.
                layout_cancel.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setAlpha(1.0f);
                        SafetyDialogUtils.closeDialogSafety(activity, chooseView);
                        activity.finish();
                        resultCallBack.onResult(null);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1.0f);
                    }
                    return true;
                });
            }

            @Override
            public void onItemClick(Context context, int position) {
                SafetyDialogUtils.closeDialogSafety(activity, chooseView);
            }

            @Override
            public int onItemCount() {
                return 1;
            }
        });
        chooseView.setItemClickEnable(false);
        chooseView.setCancelable(false);// 点击空白处不消失
        SafetyDialogUtils.showDialogSafety(activity, chooseView);
    }


    /**
     * Builds a new full-screen, non-cancelable dialog on each call and stores its bar and label in
     * the fields that the download callback reads.
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        mDownloadDialog = new Dialog(activity, ResourceUtils.getStyleId(activity, "Dialog_Fullscreen"));
        // 给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourceUtils.getLayoutId(activity, "softupdate_progress"), null);
        mDownloadDialog.setContentView(view);
        mProgress = view.findViewById(ResourceUtils.getId(activity, "update_progress"));
        mTextView = view.findViewById(ResourceUtils.getId(activity, "txt_progress"));
        //设置对话框标题
        mDownloadDialog.setTitle(activity.getString(ResourceUtils.getStringId(activity, "update_doing")));
        mTextView.setText("0%");
        // 显示
        mDownloadDialog.setCancelable(false);
        SafetyDialogUtils.showDialogSafety(activity, mDownloadDialog);
    }

    /**
     * 下载apk
     */
    private void downloadApk(final String url, String fileName) {
        // downloadApk is called only from the confirm handler on the UI thread, where
        // runOnUiThread runs the action at once. The dialog's views therefore exist before the
        // download begins.
        activity.runOnUiThread(this::showDownloadDialog);
        download = new FileDownload(activity);
        // Progress is a whole percentage: 42 shows "42%" and sets the bar to 42. At exactly 100
        // the dialog closes and installApk runs; a download that never reports 100 leaves the
        // dialog open.
        download.download(url, fileName, (progress, speed) -> {
            mTextView.setText(progress + "%");
            mProgress.setProgress(progress);
            if (progress == 100) {
                SafetyDialogUtils.closeDialogSafety(activity, mDownloadDialog);
                download.installApk();
            }
        });
    }
}
