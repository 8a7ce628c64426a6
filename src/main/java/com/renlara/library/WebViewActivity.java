/*
 * Shows a configured customer-service web page in a WebView and passes it player details.
 * initParmas reads the app id and locale, and WebViewHelper supplies the role parameters.
 * initWebView loads the URL, builds a JSON string from those values, and calls the page's callJS
 * each time a page with the configured origin finishes loading. File uploads requested by the page
 * go through PermissionUtils2 for storage permission and then a system picker. The picker's result
 * returns through onActivityResult to whichever ValueCallback is pending, and permission results
 * are passed on to the PermissionUtils2 singleton.
 */
package com.renlara.library;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.renlara.sdk.common.util.ResourceUtils;

import java.util.Locale;

import org.json.JSONObject;

public class WebViewActivity extends Activity{
    private WebView webView;
    /**
     * Built once when the URL is loaded and reused by every callJs run.
     */
    private String jsonString ;
    private String mParams;
    private CustomerServiceParam customerServiceParam;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    /**
     * Pending upload answers for the older single-file chooser and the API 21+ chooser; each is
     * answered once and then cleared so it is not answered twice.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgs;
    private String appId;
    private String language;
    private ImageView back;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime rather than through a generated R constant.
        setContentView(ResourceUtils.getLayoutId(this,"webview_library"));
        // Must run before initWebView, because createJson reads appId, language and
        // customerServiceParam.
        initParmas();
        initWebView();
        setOnClick();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setOnClick() {
        //返回 和 X
       back = findViewById(getResources().getIdentifier("webview_back", "id",getPackageName()));
       close= findViewById(getResources().getIdentifier("webview_close", "id",getPackageName()));
       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Steps back through page history first and closes the screen only when no history
               // is left.
               if (webView.canGoBack()) {
                   webView.goBack();
               }else finish();
           }
       });
       close.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }


    private void initParmas() {
        customerServiceParam = WebViewHelper.getInstance(getApplicationContext()).getCustomerServiceParam();
       String customAppId = MelteviaSDK.getData(WebViewActivity.this).getValue("customAppId");
        // A missing or empty configured id falls back to the fixed default "30000".
        if (TextUtils.isEmpty(customAppId))
            appId = "30000";
        else appId = customAppId;

        // Builds a tag such as "zh-CN"; when the locale has no country the result ends with a bare
        // "-", as in "en-".
        language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }


    private void initWebView() {
        webView = findViewById(getResources().getIdentifier("webview", "id",getPackageName()));
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for callJs to reach the page's callJS function.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
       String url = MelteviaSDK.getData(WebViewActivity.this).getValue("customUrl");

       // With no URL configured, nothing is loaded and neither client is installed, so the screen
       // stays blank.
       if (url==null){
           Log.e("url","客服地址配置为空");
       }else{
           // Kept as the origin reference that onPageFinished compares against.
           final Uri serviceUri = Uri.parse(url);
           webView.loadUrl(url);
           jsonString = createJson();
           Log.e("--->",jsonString);
           webView.setWebViewClient(new WebViewClient(){
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {

                   // Every link is loaded inside this WebView instead of being handed to another
                   // app.
                   view.loadUrl(url);
                   return true;
               }

               @Override   // 加载网络资源完毕之后，回调该方法
               public void onPageFinished(WebView view, String url) {
                   super.onPageFinished(view, url);
                   // The JSON goes only to pages on the configured origin; a link to another host
                   // finishes loading without callJs.
                   if (isSameOrigin(serviceUri, url)) {
                       callJs();
                   }
               }
           });
           Road7WebChromeClient road7WebChromeClient = new Road7WebChromeClient();
           road7WebChromeClient.setOpenFileChooserCallBack(new Road7WebChromeClient.OpenFileChooserCallBack() {
               @TargetApi(Build.VERSION_CODES.GINGERBREAD)
               @Override
               public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                   // Image-only picker for the older chooser path, answered in onActivityResult
                   // under REQUEST_FILE_CHOOSER_CODE.
                   mUploadMsg = uploadMsg;
                   Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                   i.addCategory(Intent.CATEGORY_OPENABLE);
                   i.setType("image/*");
                   startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_FILE_CHOOSER_CODE);
               }
               @Override
               public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                   // An earlier unanswered request is cancelled with null before the new callback
                   // replaces it.
                   if (mUploadMsgs != null) {
                       mUploadMsgs.onReceiveValue(null);
                   }
                   mUploadMsgs = filePathCallback;
                   try {
                       // Storage permission is asked first. The chooser opens only after it is
                       // granted and only on API 21 and above; a refusal answers the page at once.
                       PermissionUtils2.getInstance().requestPermission(WebViewActivity.this,
                               new String[]{
                                       Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                       Manifest.permission.READ_EXTERNAL_STORAGE
                               },
                               new AskPermissionCallBack() {
                                   @Override
                                   public void result(boolean isSuccess) {
                                       if (isSuccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                       {
                                           Intent intent = fileChooserParams.createIntent();
                                           // Allows selecting several files; they come back as
                                           // ClipData, which onActivityResultAboveL reads.
                                           intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                                           startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
                                       }
                                       else if (mUploadMsgs != null)
                                       {
                                           // refused: the page's request is answered as cancelled
                                           mUploadMsgs.onReceiveValue(null);
                                           mUploadMsgs = null;
                                       }
                                   }
                               });
                   } catch (ActivityNotFoundException e) {
                       // This only catches a failing startActivityForResult when permission was
                       // already granted, because only then does the callback run synchronously
                       // inside this try.
                       mUploadMsgs = null;
                   }
               }
           });
           webView.setWebChromeClient(road7WebChromeClient);
       }
    }

    private static boolean isSameOrigin(Uri base, String url) {
        if (base == null || url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        if (baseHost == null || baseScheme == null || !baseHost.equalsIgnoreCase(target.getHost())) {
            return false;
        }
        if (baseScheme.equalsIgnoreCase(target.getScheme())) {
            return base.getPort() == target.getPort();
        }
        return "https".equalsIgnoreCase(target.getScheme())
                && (target.getPort() == -1 || target.getPort() == 443);
    }

    /**
     * 调用js代码，设置用户登录信息
     * Build.VERSION_CODES.KITKAT  19
     * 评估 Android 4.4 及其以上
     */
    private void callJs() {
        // escape so the JSON stays inside the single-quoted JS string literal
        String escapedJson = jsonString.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so the escapes added for quotes are not doubled: a
        // role name O'Neil arrives as O\'Neil.
        mParams = "javascript:callJS('" + escapedJson + "')";
        int version = Build.VERSION.SDK_INT;
        if (webView == null)
            return;

        // API 19 and above run the script through evaluateJavascript and ignore its return value;
        // older versions load it as a javascript: URL.
        if (version >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(mParams, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            webView.loadUrl(mParams);
        }
    }



    /*
            roleId: 角色id
            roleName: 角色名
            level: 等级
            gameZoneId: 服务器id
            vipLevel: Vip等级
            appId: appId
            userId: 用户id
            language: 语言
       */
    private String createJson() {
        // When no parameters were set, the result is the empty object "{}".
        JSONObject mJsonObject = new JSONObject();
        if (customerServiceParam != null) {
            String userId = null;
            // An explicit user id wins; otherwise the id from the SDK login result is used if one
            // exists.
            if (TextUtils.isEmpty(customerServiceParam.getUserId())){
                if (MelteviaSDK.getLoginResult()!=null){
                    userId  = MelteviaSDK.getLoginResult().getUserId();
                }
            }else {
                userId = customerServiceParam.getUserId();
            }
            String mRoleId = customerServiceParam.getRoleParams().getRoleId();
            String mRoleName = customerServiceParam.getRoleParams().getRoleName();
            String mLevel = String.valueOf(customerServiceParam.getRoleParams().getRoleLevel());
            String vipLevel = String.valueOf(customerServiceParam.getRoleParams().getVipLevel());
            String gameZoneId = customerServiceParam.getRoleParams().getServerId();
            try {
                // Null values are written as empty strings, so the page receives each key even
                // when data is missing.
                mJsonObject.put("appId", appId == null ? "" : appId);
                mJsonObject.put("userId", userId == null ? "" : userId);
                mJsonObject.put("roleId", mRoleId == null ? "" : mRoleId);
                mJsonObject.put("roleName", mRoleName == null ? "" : mRoleName);
                mJsonObject.put("level", mLevel);
                mJsonObject.put("vipLevel", vipLevel);
                mJsonObject.put("gameZoneId", gameZoneId == null ? "" : gameZoneId);
                mJsonObject.put("language", language == null ? "" : language);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return  mJsonObject.toString();
    }




    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and history cleared, then the view is detached from its parent
            // before destroy() releases it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the on-screen back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets the singleton answer the storage request started in showFileChooserCallBack.
        PermissionUtils2.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        // Request code 0 cancels whichever upload callback is pending, older chooser first.
        if (requestCode == 0) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
                return;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
                return;
            }
        }
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:       //上传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    } else {
                        onActivityResultAboveL(data);
                    }
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null)
                    return;
                // A cancelled pick or missing data answers the page with null.
                if (data != null && resultCode == Activity.RESULT_OK)
                    result = data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                break;
            default:
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        // Multiple picks arrive as ClipData, one URI per item. If the intent also carries a data
        // string, that single URI replaces the list. A null intent answers null, which the page
        // treats as cancelled.
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadMsgs.onReceiveValue(results);
        mUploadMsgs = null;
    }

}
