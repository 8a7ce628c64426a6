/*
 * Shows a full-screen, undimmed loading dialog that cannot be cancelled and hides the status and
 * navigation bars. The constructor applies a full-screen style resource and onCreate inflates the
 * loading layout. Each call to show() sizes the window to fill its parent and sets the immersive
 * system-UI flags again.
 */
package com.meltevia.integrate.floatview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renlara.sdk.common.util.ResourceUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getStyleId("Dialog_Fullscreen"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss it, so callers must call dismiss()
        // themselves.
        setCancelable(false);
        setContentView(ResourceUtils.getLayoutId(getContext(), "qq_dialog_loading"));
    }

    @Override
    public void show() {
        // The window size and zero dim are set before super.show(), so the window first appears
        // with them.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.0f;   // 外部蒙层透明度

        getWindow().setAttributes(layoutParams);
        super.show();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 通过系统可见模式隐藏状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices get the
            // same flags without it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
