/*
 * Bridges the LayaAir game script and native Android code. Script calls the static methods to
 * drive login, payment, sharing, voice chat, permissions, event tracking and the splash dialog
 * through MelteviaSDK and MainActivity. The callJS_ and nativeCallJs methods send results back by
 * building JavaScript call strings and running them with ConchJNI.RunJS on the main-thread
 * handler. State is shared through static fields: the handler, the activity reference and the last
 * non-empty role info, plus MainActivity's static login result and load flag. mMainActivity must
 * be assigned before any method that uses it is called.
 */
package demo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.util.JsonUtil;
import com.meltevia.sdk.ParsePayParams;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSBridge {

    /**
     * Handler bound to the main looper. Each posted Runnable runs on the UI thread, in posting
     * order, whichever thread the caller is on, so RunJS calls and splash dialog updates never run
     * concurrently with each other.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Activity used for context, starting activities, localized strings and permission checks. It
     * stays null until assigned elsewhere, and every method that dereferences it fails before
     * that.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Last non-empty role info passed to postGameEvent, reused when later events arrive with an
     * empty string. It starts as "".
     */
    public static String roleInfo = "";

    //JS_Java
    public static void LayaLoadFinish() {
        // The flag is set first, then four posts are queued on the same main handler, so script
        // receives login data, package info, safe-area heights and language in that order.
        MainActivity.layaLoadFinished = true;
        nativeCallJs();
        nativeCallJs_packageInfo();
        // The status bar height is passed as both heights; callJS_getNoSafeAreaHeight caps each at
        // 80 before sending.
        callJS_getNoSafeAreaHeight(MainActivity.statusBarHeight, MainActivity.statusBarHeight, MainActivity.sreenRotation);
        nativeCallJs_language();
    }

    private static void nativeCallJs_language() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Locale.toString joins language and country with an underscore, for example
                // "en_US", or gives just "en" when no country is set; the value is placed inside
                // double quotes in the call string.
                String language = Locale.getDefault().toString();
                Log.i("TAG_Wartune", "当前系统语言:" + language);
                ConchJNI.RunJS("NativeChannel.nativeCallJs_language(\"" + language + "\")");
            }
        });
    }

    //最后那个界面动画进入结束的回调
    public static void loginSceneEnterOver() {
        // Only sets a flag on the splash dialog; any effect of it happens inside that dialog.
        MainActivity.mSplashDialog.loginSceneEnterOver = true;
    }

    public static void nativeCallJs_packageInfo() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Package name and version name become quoted strings and the version code a bare
                // number, for example NativeChannel.nativeCallJs_packageInfo("a.b", "1.2", 12).
                ConchJNI.RunJS("NativeChannel.nativeCallJs_packageInfo(\"" + JSBridge.mMainActivity.getPackageName() + "\", \"" + Utils.getPackageVersionName(JSBridge.mMainActivity) + "\", " + Utils.getPackageVersionCode(JSBridge.mMainActivity) + ")");
            }
        });
    }

    public static void nativeCallJs() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // loginResult holds a JSON string and is inserted unquoted, so script receives an
                // object literal. autoLogin and a failed account switch set it to null, which
                // selects the placeholder branch.
                if (MainActivity.loginResult != null) {
                    ConchJNI.RunJS("NativeChannel.nativeCallJs("+ MainActivity.loginResult +")");
                }else {
                    // Placeholder login object with appId, packageId, channelId, userId and token
                    // all set to -1. Script therefore gets an object of the same shape whether or
                    // not login data exists.
                    ConchJNI.RunJS("NativeChannel.nativeCallJs(" + JsonUtil.getLoginJson().setValue("appId",-1).setValue("packageId",-1)
                            .setValue("channelId",-1).setValue("userId",-1)
                            .setValue("token",-1).toString() + ")");
                }
            }
        });
    }

    public static void callJS_showAlert(final String msg, final int what) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote escapes the message into a valid string literal; what is
                // emitted as a bare number.
                ConchJNI.RunJS("NativeChannel.showAlert(" + JSONObject.quote(msg) + ", " + what + ")");
            }
        });
    }

    public static void callJS_getPhotoURI(final String uri) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The uri is inserted as is, so the caller must pass text that is already a valid
                // script expression, such as a quoted string.
                ConchJNI.RunJS("NativeChannel.getPhotoURI(" + uri + ")");
            }
        });
    }

    public static void callJS_switchAccount(final Boolean isLoginAfterRestart) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG_Wartune", "切换账号回调, isLoginAfterRestart:" + String.valueOf(isLoginAfterRestart));
                // String.valueOf on the Boolean wrapper gives "true", "false", or "null" when the
                // wrapper is null, and each is a valid script literal.
                ConchJNI.RunJS("NativeChannel.switchAccount(" + String.valueOf(isLoginAfterRestart) + ")");
            }
        });
    }

    public static void callJS_showMsg(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.showMsg(\"" + msg + "\")");
            }
        });
    }

    public static void callJS_voiceLoginSuccess() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.voiceLoginSuccess()");
            }
        });
    }

    public static void callJS_onSendAudioMessageCallBack(final String msgId, final int errorCode, final String sessionId, final String senderId, final int chatType, final int toType, final Boolean isRead, final int sendTime, final Long sendDistance) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Text arguments pass through jsValue so each becomes a script literal. isRead and
                // sendDistance are wrappers and print as null when absent.
                ConchJNI.RunJS("NativeChannel.onSendAudioMessageCallBack(" + jsValue(msgId) + ", " + errorCode + ", " + jsValue(sessionId) + ", " + jsValue(senderId) + ", " + chatType + ", " + toType + ", " + String.valueOf(isRead) + ", " + sendTime + ", " + String.valueOf(sendDistance) + ")");
            }
        });
    }

    public static void callJS_receiveVoiceMsg(final int chatType, final String receiveId, final String senderId, final String msgId, final int msgType, final int createTime, final int distance, final String savePath, final int isRead, final String mParam) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A text argument that holds JSON, such as an object in mParam, reaches script as
                // that value rather than as a string, because jsValue keeps parsed JSON.
                ConchJNI.RunJS("NativeChannel.receiveVoiceMsg(" + chatType + ", " + jsValue(receiveId) + ", " + jsValue(senderId) + ", " + jsValue(msgId) + ", " + msgType + ", " + createTime + ", " + distance + ", " + jsValue(savePath) + ", " + isRead + ", " + jsValue(mParam) + ")");
            }
        });
    }

    public static void onDownLoadAudioMessageCallBack(final String msgId, final String savePath) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.onDownLoadAudioMessageCallBack(" + jsValue(msgId) + ", " + jsValue(savePath) + ")");
            }
        });
    }

    /**
     * Turns Java text into a script literal for call strings. Null becomes null. Text that is
     * exactly one JSON object, array, number, boolean or null is emitted as that value. A JSON
     * string is re-quoted, and anything else is quoted as plain text. Examples: "12" gives 12,
     * "{\"a\":1}" gives {"a":1}, and "12 x" gives the quoted "12 x" because input follows the
     * first value.
     */
    private static String jsValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            JSONTokener tokener = new JSONTokener(value);
            Object parsed = tokener.nextValue();
            // nextClean returns 0 only at the end of input. Values are kept only when nothing but
            // whitespace follows the first one.
            if (tokener.nextClean() == 0) {
                if (parsed instanceof JSONObject || parsed instanceof JSONArray
                        || parsed instanceof Number || parsed instanceof Boolean) {
                    return parsed.toString();
                }
                // The text "null" maps to the script null literal, not to the string "null".
                if (parsed == JSONObject.NULL) {
                    return "null";
                }
                // For a quoted JSON string, the decoded content is quoted again, so the output is
                // a freshly escaped literal; for example the input "\"a\"" produces "a" with
                // quotes.
                if (parsed instanceof String) {
                    return JSONObject.quote((String) parsed);
                }
            }
        } catch (JSONException e) {
            // not a JSON value, passed on as text
        }
        // Reached on a parse error, on trailing content, or for any other parsed type. The whole
        // original text becomes one quoted string.
        return JSONObject.quote(value);
    }

    public static void callJS_getNoSafeAreaHeight(final int height1, final int height2, final int rotation) {
        Log.i("TAG_Wartune", "非安全区域栏的高度height1：" + height1 + " 非安全区域栏的高度height2：" + height2 + " 屏幕旋转角度rotation:" + rotation);
        // Each height is capped at 80: 96 becomes 80 and 48 stays 48. The log above shows the
        // uncapped values, and rotation is passed unchanged.
        final int finalHeight1 = height1 > 80 ? 80:height1;
        final int finalHeight2 = height2 > 80 ? 80:height2;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.getNoSafeAreaHeight(" + finalHeight1 + "," + finalHeight2+ "," + rotation + ")");
            }
        });
    }

    public static void callJS_getPing(final int ping) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.getPing(" + ping + ")");
            }
        });
    }

    public static void callJS_getLostPkg(final double lost) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The double is formatted by Java's Double.toString: 0.5 gives "0.5", 3 gives
                // "3.0" and 0.0001 gives "1.0E-4". Script parses all of these as numbers.
                ConchJNI.RunJS("NativeChannel.getLostPkg(" + lost + ")");
            }
        });
    }

    public static void callJS_switchForeground() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.switchForeground()");
            }
        });
    }

    /**
     * A non-empty roleInfo is stored in the static field and used. An empty one falls back to the
     * stored value, which is "" until a non-empty one has arrived. roleInfo must not be null,
     * because equals is called on it.
     */
    public static void postGameEvent(final double code, final String roleInfo, final String exInfo) {
        SubmitExtraDataParams params;
        if (!roleInfo.equals("")) {
            JSBridge.roleInfo = roleInfo;
            // The cast drops the fraction, so a code of 3.9 is sent as 3.
            params = ParsePayParams.parse((int) code, roleInfo);
            params.setExInfo(exInfo);
            Log.i("TAG_Wartune", "发送游戏事件1  已传递角色信息 roleInfo" + roleInfo + "  code:" + code + "   exInfo:" + exInfo);
        } else {
            params = ParsePayParams.parse((int) code, JSBridge.roleInfo);
            params.setExInfo(exInfo);
            Log.i("TAG_Wartune", "发送游戏事件2  未传递角色信息 roleInfo" + JSBridge.roleInfo + "  code:" + code);
        }
        MelteviaSDK.gameEvent(mMainActivity, params, "");
    }

    /**
     * eventType, truncated to int, chooses what is tracked. 0 sends a process step with name, id
     * and step and no role. 1 sends a page view with role data parsed from roleInfoJson. 2 sends a
     * click tied to that page. Any other value sends nothing. processStep is also truncated, so
     * 2.7 becomes step 2.
     */
    public static void trackEvent(final double eventType, final double processStep, final String roleInfoJson, final String name, final String id, final String pageId, final String pageName) {
        int type = (int) eventType;
        int step = (int) processStep;
        Log.i("TAG_Wartune", "发送埋点！  传递角色信息 roleInfo" + roleInfoJson + "  事件类型 newtype:" + type);
        switch (type) {
            case 0:
                MelteviaSDK.trackEvent(new ProcessBean(name, id, step), null, null);
                break;
            case 1:
                MelteviaSDK.trackEvent(new PageBean(pageId, pageName), Utils.getRoleParams(roleInfoJson), null);
                break;
            case 2:
                PageBean bean = new PageBean(pageId, pageName);
                MelteviaSDK.trackEvent(new ClickBean(bean, name, id), Utils.getRoleParams(roleInfoJson), null);
                break;
            default:
                break;
        }
    }

    public static void openPersonalCenter(final String json) {
        Log.i("TAG_Wartune", "打开个人中心！ json：" + json);
        // The SDK call runs on the UI thread. Its callback only logs, and nothing is sent back to
        // script.
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MelteviaSDK.openPersonalCenter(mMainActivity, json, new OpenPersonalCenterCallback() {
                    @Override
                    public void openPersonalCenterBack(int code, String msg) {
                        Log.e("TAG_Wartune", "openPersonalCenter code=" + code + "--msg=" + msg);
                    }
                });
            }
        });
    }

    /**
     * Both outcomes of the account switch update MainActivity.loginResult and then push it through
     * nativeCallJs. Script gets the new login JSON on success, or the -1 placeholder on failure
     * because the result is set to null.
     */
    public static void logout() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("TAG_Wartune", "开始切换账号");
                MelteviaSDK.switchAccount(mMainActivity, 0, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult loginResult) {
                        String loginResultStr = loginResult.toJsonString();
                        Log.i("TAG_Wartune", "切换账号成功");
                        MainActivity.loginResult = loginResultStr;
                        nativeCallJs();
                    }

                    @Override
                    public void loginFail(int platform, int code, String msg) {
                        Log.i("TAG_Wartune", "切换账号失败！ errorCode：" + code + "  errorMsg:" + msg);
                        MainActivity.loginResult = null;
                        nativeCallJs();
                    }
                });
            }
        });
    }

    public static void showLogin() {
        GameApplication.showLogin(mMainActivity, 0, null);
    }

    public static void autoLogin() {
        // The login result is cleared before auto login. A nativeCallJs that runs before the new
        // result arrives sends the placeholder instead of the previous account's data.
        MainActivity.loginResult = null;
        mMainActivity.autoLogin();
    }

    /**
     * Opens the url with a VIEW intent in the default category. startActivity throws
     * ActivityNotFoundException when no installed app handles the uri.
     */
    public static void openURL(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        mMainActivity.startActivity(intent);
    }

    public static void openQQService(String qq) {
        // The chat deep link is started only when the fixed package is installed; otherwise a
        // localized message is shown through callJS_showMsg. The qq value is inserted as the uin
        // query parameter.
        if (isQQClientAvailable(mMainActivity)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";//uin是发送过去的qq号码
            mMainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else {
            callJS_showMsg(mMainActivity.getString(R.id.save_image_matrix));
        }
    }

    /**
     * Scans every installed package for an exact name match. It returns false for a null list or
     * when there is no match.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void requestPhoto() {
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 identifies this image pick when the result comes back to the activity, so
        // the result handling there must match the same number.
        mMainActivity.startActivityForResult(intent, 2);
    }

    public static void requestSetting() {
        // Opens the airplane-mode settings screen; the network alert's negative button uses it.
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        mMainActivity.startActivity(intent);
    }

    /**
     * Returns 1 when the permission is granted and 0 otherwise. The read-storage type needs both
     * read and write storage; every other type is checked alone. When the permission is missing
     * and showAlert is true, a request with an explanatory alert is posted to the UI thread. The
     * return value reflects the state at call time, not the outcome of that request.
     */
    public static int checkPermission(final String type, boolean showAlert) {
        int has_permission = 1;
        if (type.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            has_permission = mMainActivity.easyPermission.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? 1 : 0;
        } else {
            has_permission = mMainActivity.easyPermission.hasPermission(type) ? 1 : 0;
        }

        if (has_permission == 0) {
            if (showAlert) {
                // The alert starts with only a title; the message is added below for the storage,
                // audio and phone-state types, and other types keep just the title.
                final PermissionAlertInfo alertInfo = new PermissionAlertInfo(mMainActivity.getString(R.id.progress_horizontal), null);
                switch (type) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        alertInfo.setAlertMessage(mMainActivity.getString(R.id.return_scan_result));
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        alertInfo.setAlertMessage(mMainActivity.getString(R.id.restart_preview));
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                        alertInfo.setAlertMessage(mMainActivity.getString(R.id.quit));
                        break;
                    default:
                        break;
                }

                // The request runs later on the UI thread, while this method has already returned
                // 0 without waiting for the user.
                mMainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (type.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // setAutoOpenAppDetails(true) is set on both request paths, and
                            // storage again asks for read and write together.
                            mMainActivity.easyPermission.mAlertInfo(alertInfo)
                                    .setAutoOpenAppDetails(true)
                                    .requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            mMainActivity.easyPermission.mAlertInfo(alertInfo)
                                    .setAutoOpenAppDetails(true)
                                    .requestPermission(type);
                        }
                    }
                });
            }
        }
        return has_permission;
    }

    public static void openCustomerService(final String json) {
        // The JSON is parsed into a CustomerServiceParam; the callback only logs.
        MelteviaSDK.openCustomerService(mMainActivity, CustomerServiceParam.parse(json), new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "openCustomerService -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
            }
        });
    }

    public static void openEvaluationSystem(String json) {
        MelteviaSDK.openEvaluationSystem(mMainActivity, json, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "openEvaluationSystem --errorCode=" + errorCode + "--errorMsg=" + errorMsg);
            }
        });
    }

    public static void saveScreenshot(final String base64, final String fileName, final double isShare, final double code, final String title, final String desc) {
        // Without storage permission the method returns without saving. The request started by
        // checkPermission does not retry the save, so script must call again after the grant.
        boolean has_permissioin = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, true) == 1;
        if (!has_permissioin) {
            return;
        }
        // Decoding, compressing and writing the file all run on the UI thread.
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The text must contain a comma. Only the segment after the first comma is
                // decoded, which strips a header such as "data:image/png;base64,".
                String backgroundBase64 = base64.split(",")[1];
                byte[] bitmapArray = Base64.decode(backgroundBase64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                // Undecodable image data ends the save silently, and no result reaches script.
                if (bitmap == null) return;

                // Saves into a subfolder of the public DCIM directory. java.io.File collapses the
                // doubled slashes when it normalizes the path.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "//sqh5//";
                File appDir = new File(path);
                // mkdirs also creates missing parents. Its result is not checked, so a failure
                // shows up when the stream is opened.
                if (!appDir.exists() && !appDir.isDirectory()) {
                    appDir.mkdirs();
                }
                File file = new File(path + fileName);
                // An existing file with the same name is deleted, so the new screenshot replaces
                // it.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // Always writes JPEG at quality 60, whatever the source format. The
                        // finally block closes the stream even if compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // The media-scanner broadcast is sent only for a non-empty file, so the image
                    // shows up in gallery apps.
                    Intent sendIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    if (file.exists() && file.length() > 0) {
                        Uri uri = Uri.fromFile(file);
                        sendIntent.setData(uri);
                        mMainActivity.sendBroadcast(sendIntent);
                    }
                    Log.i("TAG_Wartune", "截图已经保存, path:" + file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // Only an isShare of exactly 1 starts sharing, with the saved absolute path;
                // sharePhoto reports the outcome to script.
                if (isShare == 1) {
                    sharePhoto(code, title, desc, file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Sharing succeeds or fails asynchronously. Success calls script's saveScreenshot callback
     * with 1 and failure with 0, through ExportJavaFunction.CallBackToJS keyed by this class and
     * the method name. The code is truncated to int.
     */
    public static void sharePhoto(final double code, final String title, final String desc, final String photoPath) {
        SocialParams params = new SocialParams();
        params.setCode((int) code);
        params.setTitle(title);
        params.setDesc(desc);
        params.setPhotoPath(photoPath);
        Log.i("TAG_Wartune", "开始分享！ params:" + params);
        MelteviaSDK.socialPlugin(mMainActivity, params, new SocialCallBack() {
            @Override
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享成功！ code:" + code);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "saveScreenshot", 1);
            }

            @Override
            public void socialFail(int code, String err) {
                Log.i("TAG_Wartune", "分享失败！ errorCode:" + code + " errorMsg:" + err);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "saveScreenshot", 0);
            }
        });
    }

    /**
     * Builds the same share parameters as sharePhoto but with a url instead of a photo path;
     * results are only logged.
     */
    public static void shareURL(final double code, final String title, final String desc, final String url) {
        SocialParams params = new SocialParams();
        params.setCode((int) code);
        params.setTitle(title);
        params.setDesc(desc);
        params.setUrl(url);
        Log.i("TAG_Wartune", "开始分享链接！ url:" + url);
        MelteviaSDK.socialPlugin(mMainActivity, params, new SocialCallBack() {
            @Override
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享链接成功！ code:" + code);
            }

            @Override
            public void socialFail(int code, String err) {
                Log.i("TAG_Wartune", "分享链接失败！ errorCode:" + code + " errorMsg:" + err);
            }
        });
    }

    /**
     * All share parameters come parsed from the JSON text; results are only logged.
     */
    public static void socialPlugin(String json) {
        MelteviaSDK.socialPlugin(mMainActivity, SocialParams.parse(json), new SocialCallBack() {
            @Override
            public void socialSuccess(int code) {
                Log.i("TAG_Wartune", "分享成功！ code:" + code);
            }

            @Override
            public void socialFail(int code, String err) {
                Log.i("TAG_Wartune", "分享失败！ errorCode:" + code + " errorMsg:" + err);
            }
        });
    }

    /**
     * Only a failure is logged; nothing is sent to script.
     */
    public static void registerPush(String json) {
        MelteviaSDK.registerPush(mMainActivity, json, new RegisterPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                Log.i("TAG_Wartune", "注册失败！");
            }
        });
    }

    /**
     * A result of 200 means the verification passed, and a localized message is then shown in
     * script. Every other result is only logged.
     */
    public static void openVerify() {
        MelteviaSDK.openVerify(mMainActivity, "", new VerifyCallback() {
            @Override
            public void finish(int result, String errMsg) {
                Log.i("TAG_Wartune", "code = " + result + " msg = " + errMsg);
                if (result == 200) {
                    Log.i("TAG_Wartune", "已经通过实名认证！");
                    callJS_showMsg(mMainActivity.getString(R.id.search_book_contents_failed));
                }
            }
        });
    }

    /**
     * Returns the SDK configuration as a JSON string directly to the script caller.
     */
    public static String getConfigData() {
        return MelteviaSDK.getConfigData(mMainActivity).toJsonString();
    }

    /**
     * Script numbers arrive as doubles and are truncated to int for payWay, showCoin, count and
     * vipLevel, so 2.9 becomes 2. A RoleParams is nested in the PayParams. Outcomes reach script
     * through callJS_onPayResult: 1 for success, -1 for failure, 0 for a cancel that carries an
     * orderId.
     */
    @JavascriptInterface
    public static void pay(double payWay, String orderId, String productId, String channelProductId, String productName, String productDesc, String money, double showCoin, String gameExInfo, double count, String coinType, String virtualCoinType, String oExInfo, String serverId, String platformServerId, String serverName, String roleId, String roleName, String roleLevel, double vipLevel, String rExInfo) {

        PayParams params = new PayParams();
        params.setPayWay((int) payWay);
        params.setOrderId(orderId);
        params.setProductId(productId);
        params.setChannelProductId(channelProductId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        params.setMoney(money);
        params.setShowCoin((int) showCoin);
        params.setGameExInfo(gameExInfo);
        params.setCount((int) count);
        params.setCoinType(coinType);
        params.setVirtualCoinType(virtualCoinType);
        params.setoExInfo(oExInfo);
        RoleParams roleParams = new RoleParams();
        roleParams.setServerId(serverId);
        roleParams.setPlatformServerId(platformServerId);
        roleParams.setServerName(serverName);
        roleParams.setRoleId(roleId);
        roleParams.setRoleName(roleName);
        roleParams.setRoleLevel(roleLevel);
        roleParams.setVipLevel((int) vipLevel);
        roleParams.setrExInfo(rExInfo);
        params.setRoleParams(roleParams);

        MelteviaSDK.pay(mMainActivity, params, new GamePayCallBack() {
            @Override
            public void paySuccess(String data) {
                Log.i("TAG_Wartune", "支付成功！");
                callJS_onPayResult(1);
            }

            // This no-argument overload sends nothing to script; only payCancel(String) reports 0.
            @Override
            public void payCancel() {

            }

            @Override
            public void payFail(int errorCode, int platform, String message, String orderId) {
                Log.i("TAG_Wartune", "支付失败！");
                callJS_onPayResult(-1);
            }

            @Override
            public void payCancel(String orderId) {
                Log.i("TAG_Wartune", "支付取消！");
                callJS_onPayResult(0);
            }
        });
    }

    /**
     * Posts the pay outcome to script as a bare number: 1, 0 or -1, as set in pay.
     */
    public static void callJS_onPayResult(final int result) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("NativeChannel.onPayResult(" + result + ")");
            }
        });
    }

    public static void voiceLogin(String userId, String password, String token) {
        Log.i("TAG_Wartune", "准备开始语音登录！！ userId：" + userId);
        MelteviaSDK.voiceLogin(userId, password, token);
    }

    public static void voiceLogout() {
        Log.i("TAG_Wartune", "语音登出！");
        MelteviaSDK.voiceLogout();
    }

    public static void joinChatRoom(String chatRoomId) {
        Log.i("TAG_Wartune", "准备加入聊天室！  chatRoomId：" + chatRoomId);
        MelteviaSDK.joinChatRoom(chatRoomId);
    }

    public static void startRecordAudioMessage(String recvId, double chatType, String extraText) {
        Log.i("TAG_Wartune", "开始录音！  recvId：" + recvId + "  chatType:" + chatType + "  extraText:" + extraText);
        // chatType is truncated to int. The two trailing boolean flags are always passed as true
        // and false.
        MelteviaSDK.startRecordAudioMessage(recvId, (int) chatType, extraText, true, false);
    }

    public static void stopAndSendAudioMessage() {
        Log.i("TAG_Wartune", "停止录音并发送！");
        MelteviaSDK.stopAndSendAudioMessage();
    }

    /**
     * Builds the path road7voice/road7_<fileName>.wav inside the app cache directory; fileName
     * "42" gives .../road7voice/road7_42.wav. mkdir creates only that one level under the cache
     * directory.
     */
    public static void downloadVoice(final String msgId, String fileName) {
        File dir = new File(mMainActivity.getCacheDir(), "road7voice");
        if (!dir.exists()) {
            dir.mkdir();
        }
        final String audioPath = new File(dir, "road7_" + fileName + ".wav").getAbsolutePath();
        Log.i("TAG_Wartune", "开始下载语音！  msgId：" + msgId + "  savePath:" + audioPath);
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // msgId must be decimal long text. The parse runs inside the Runnable, so a
                // NumberFormatException is thrown on the UI thread, not to the caller.
                MelteviaSDK.downloadVoice(Long.parseLong(msgId), audioPath);
            }
        });
    }

    public static void startPlayAudio(String savePath) {
        Log.i("TAG_Wartune", "播放语音！  savePath:" + savePath);
        MelteviaSDK.startPlayAudio(savePath);
    }

    public static void stopPlayAudio() {
        Log.i("TAG_Wartune", "停止播放语音！");
        MelteviaSDK.stopPlayAudio();
    }

    public static void leaveChatRoom(String chatRoomId) {
        Log.i("TAG_Wartune", "离开房间！  chatRoomId:" + chatRoomId);
        MelteviaSDK.leaveChatRoom(chatRoomId);
    }

    public static void cancelRecordAudio() {
        Log.i("TAG_Wartune", "取消发送语音！");
        MelteviaSDK.cancelRecordAudio();
    }

    public static void setFloatVisible(boolean isVisible) {
        Log.i("TAG_Wartune", "显示与隐藏渠道悬浮图标！  isVisible:" + isVisible);
        MelteviaSDK.setFloatVisible(isVisible);
    }

    /**
     * Puts the text on the clipboard as plain text; any exception is only logged.
     */
    public static void copyStr(String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏闪屏动画
    public static void hideSplash() {
        // This and the following splash methods run on the main handler and expect
        // MainActivity.mSplashDialog to be non-null when they run.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    //设置字体颜色
    public static void setFontColor(final String color) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". Invalid text
                // throws IllegalArgumentException inside the posted Runnable on the main thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    //动态传入多个字符串  用于在闪屏页面作为提示语播放
    public static void setTips(JSONArray tips) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a String[]; getString turns entries that are not
                    // strings into text.
                    String[] translate = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        translate[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(translate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //闪屏背景色
    public static void bgColor(final String color) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    // 更新进度条  参数为百分比
    public static void loading(final double value) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The percentage is truncated, so 45.9 is shown as 45.
                MainActivity.mSplashDialog.setPercent((int) value);
            }
        });
    }

    //显示进度条百分比文字
    public static void showTextInfo(final boolean value) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(value);
            }
        });
    }

    public static void reload() {
        // Clearing the flag lets LayaLoadFinish set it again once the reloaded script finishes
        // loading.
        MainActivity.layaLoadFinished = false;
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                LayaConch5.GetInstance().game_plugin_onUrlRefresh();
                timer.cancel();
            }
        };
        // The Timer runs the refresh once after 200 ms on its own thread, and cancel inside the
        // task then ends that thread.
        timer.schedule(task, 200);
    }

    public static void relaunch() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The order matters. The activity is finished, the launch intent is started with
                // CLEAR_TOP, and only then is the process killed, so the launch request is sent
                // before the process ends and the app comes back in a fresh process.
                JSBridge.mMainActivity.finish();
                Intent intent = JSBridge.mMainActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(JSBridge.mMainActivity.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                JSBridge.mMainActivity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static void showNetworkAlert(final String txt) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Builds a dialog that cannot be cancelled. An empty txt uses a default localized
                // message. The positive button reloads the game, and the negative button opens
                // airplane-mode settings and then ends the process with System.exit(0).
                AlertDialog.Builder dialog = new AlertDialog.Builder(JSBridge.mMainActivity);
                dialog.setTitle(JSBridge.mMainActivity.getString(R.id.id_tag_autolayout_margin))
                        .setMessage(txt.equals("") ? JSBridge.mMainActivity.getString(R.id.playTimeText) : txt)
                        .setPositiveButton(JSBridge.mMainActivity.getString(R.id.search_book_contents_succeeded), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reload();
                            }
                        }).setCancelable(false);

                dialog.setNegativeButton(JSBridge.mMainActivity.getString(R.id.numIndicatorInside), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSBridge.requestSetting();
                        System.exit(0);
                    }
                });
                dialog.create().show();
            }
        });
    }
}
