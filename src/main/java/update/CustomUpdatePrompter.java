/*
 * Shows the update dialog and then acts on the delivery type that CustomUpdateParser stored in
 * UpdateConfig: it downloads and installs the package, opens the download link in a browser, or
 * opens the app's page in a store. In-app downloads go through the update proxy, and a horizontal
 * progress dialog is fed by the download callbacks. A finished or already present package leads to
 * showTips, whose install button can restart the download and whose other button ends the process.
 * A failed download reopens the first dialog, and button handlers set the dialog's mShowing field
 * by reflection to decide whether a click leaves it open.
 */
package update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import demo.R;

import java.io.File;

import update.utils.HProgressDialogUtils;

/**
 * 自定义版本更新界面
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private Context mContext;
    public CustomUpdatePrompter(Context context) {
        mContext=context;
    }
    @Override
    public void showPrompt(final UpdateEntity updateInfo, final IUpdateProxy updateProxy, PromptEntity promptEntity) {
        // The PromptEntity is ignored; only the entity and proxy reach the dialog.
        showUpdatePrompt(updateInfo,updateProxy);
    }

    private void showUpdatePrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        String updateInfo = UpdateUtils.getDisplayUpdateInfo(mContext, updateEntity);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(String.format(mContext.getString(R.id.transition_current_scene), updateEntity.getVersionName()))
                .setMessage(updateInfo)
                .setPositiveButton(mContext.getString(R.id.textinput_error), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface Dialog, int which) {
//点击更新时自动关闭对话框
                        try {
// 通过反射设置 是否关闭Dialog
                            java.lang.reflect.Field field = Dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            // setAccessible is needed because the field is not public, and the
                            // lookup goes through getSuperclass() because the field is read from
                            // the dialog's parent class rather than its runtime class.
                            field.setAccessible(true);
                            // Only the in-app download type lets the dialog close; the browser and
                            // store types keep it showing after the other app opens.
                            if(UpdateConfig.getType()==0){
// true : 点击确定按钮关闭对话框
                                field.set(Dialog, true);
                            }else{
// false : 点击确定按钮不关闭对话框
                                field.set(Dialog, false);
                            }

                        } catch (Exception e) {
                            // A reflection failure is only printed, and the switch below still
                            // runs.
                            e.printStackTrace();
                        }
                        // Values other than 0, 1 and 2 match no case, so the tap does nothing
                        // more.
                        switch (UpdateConfig.getType()){
                            case 0:
                                // isApkDownloaded chooses between a fresh download and installing
                                // the file already on disk.
                                if (!UpdateUtils.isApkDownloaded(updateEntity)) {
                                    updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                                        @Override
                                        public void onStart() {
                                            HProgressDialogUtils.showHorizontalProgressDialog(mContext,mContext.getString(R.id.line1),false);
                                        }

                                        @Override
                                        public void onProgress(float progress, long total) {
                                            // The progress value is scaled by 100 and rounded, so
                                            // 0.456 becomes Math.round(45.6) = 46.
                                            HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                        }

                                        @Override
                                        public boolean onCompleted(File file) {
                                            // The install prompt opens before the progress dialog
                                            // is closed.
                                            showTips(updateEntity,updateProxy);
                                            HProgressDialogUtils.cancel();
                                            return true;
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // the prompt comes back, to try again
                                            HProgressDialogUtils.cancel();
                                            // Reopening the prompt lets the user start the
                                            // download again.
                                            showUpdatePrompt(updateEntity, updateProxy);
                                        }
                                    });
                                } else {
                                    showTips(updateEntity,updateProxy);
                                    // When the file is already there, the install prompt is shown
                                    // and installation also starts at once, without waiting for
                                    // its button.
                                    _XUpdate.startInstallApk(mContext, UpdateUtils.getApkFileByUpdateEntity(updateEntity), updateEntity.getDownLoadEntity());
                                }
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // Opens DownloadUrl with a VIEW intent, so whichever app handles
                                // the link does the download.
                                Uri content = Uri.parse(updateEntity.getDownloadUrl());
                                Log.i("TAG_Wartune", "跳转网页：" + content);
                                intent.setData(content);
                                UpdateUtils.startActivity(intent);
                                break;
                            case 2:
                                // Starts empty so that, if getPackageName throws, launchAppDetail
                                // returns at its empty check and nothing opens.
                                String myPackageName="";
                                try {
                                    myPackageName=mContext.getPackageName();
                                } catch (Exception e) {

                                }
                                launchAppDetail(myPackageName, UpdateConfig.getMarketPackageName());
                                break;
                        }
                    }
                }).setCancelable(false);
        // Forced updates get no negative button, and setCancelable(false) above blocks back-key
        // and outside taps, so the update button is then the only way out.
        if (!updateEntity.isForce()) {
            builder.setNegativeButton(mContext.getString(R.id.programeid), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface Dialog, int which) {
                    try {
//通过反射设置 是否关闭Dialog
                        java.lang.reflect.Field field = Dialog.getClass().getSuperclass().getDeclaredField(
                                "mShowing");
                        field.setAccessible(true);
//true : 点击取消按钮关闭对话框
                        field.set(Dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With mShowing set true, cancel closes the dialog and this update is skipped
                    // for now.
                    Dialog.cancel();
                }
            });
        }
        AlertDialog dialog=builder.create();
        dialog.show();
    }
    //打开应用商店中当前应用的详情页
    public static void launchAppDetail(String current_appPkgName, String marketPkgName) {
        try {
            // With no package name there is no detail page to open, so nothing starts.
            if (TextUtils.isEmpty(current_appPkgName)) return;
            Uri uri = Uri.parse("market://details?id=" + current_appPkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkgName)) {
                intent.setPackage(marketPkgName);
            }
            // NEW_TASK is required when an activity is started from a non-activity context, which
            // the caller may supply.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UpdateUtils.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no app able to handle the link, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Install prompt shown after a download finishes or when the file already exists; it cannot be
     * cancelled, so the user either installs or quits.
     */
    public void showTips(final UpdateEntity updateEntity, final IUpdateProxy updateProxy){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.id.id_tag_autolayout_margin))
                .setMessage(mContext.getString(R.id.layout_top))
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.id.onAttachStateChangeListener), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface Dialog, int which) {
//点击安装时不关闭对话框
                        try {
// 通过反射设置 是否关闭Dialog
                            java.lang.reflect.Field field = Dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            field.setAccessible(true);
// false : 点击确定按钮不关闭对话框
                            field.set(Dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog stays open after each tap, so install can be tried again, and
                        // a missing file is downloaded anew first.
                        if (!UpdateUtils.isApkDownloaded(updateEntity)) {
                            updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                                @Override
                                public void onStart() {
                                    HProgressDialogUtils.showHorizontalProgressDialog(mContext,mContext.getString(R.id.line1),false);
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                }

                                @Override
                                public boolean onCompleted(File file) {
                                    HProgressDialogUtils.showHorizontalProgressDialog(mContext,mContext.getString(R.id.onDateChanged),false);
                                    return true;
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // the tips dialog stays open, to try again
                                    HProgressDialogUtils.cancel();
                                }
                            });
                        } else {
                            // Installs the file already downloaded for this entity, while the
                            // prompt stays open.
                            _XUpdate.startInstallApk(mContext, UpdateUtils.getApkFileByUpdateEntity(updateEntity), updateEntity.getDownLoadEntity());
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.id.line3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process, so declining installation here closes the app.
                        System.exit(0);
                    }
                });
        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
