/*
 * Passes a web page's file-chooser request to whichever screen registered an
 * OpenFileChooserCallBack. That screen picks the files and answers the page through the
 * ValueCallback it receives.
 */
package com.renlara.library;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file-chooser requests to the screen that shows it.
 */
public class Road7WebChromeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        mOpenFileChooserCallBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // With no callback registered, false leaves the request to the WebView's default handling,
        // and filePathCallback is not kept.
        if (mOpenFileChooserCallBack == null) {
            return false;
        }
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
        // Returning true tells the WebView that the registered screen will call filePathCallback,
        // passing null if nothing is picked.
        return true;
    }
}
