/*
 * Full-screen page that shows an update view over an asset background image. newInstance keeps the
 * caller's callback in a static field and then starts this activity with the given bundle.
 * onCreate reads type, updatePath and fileName from the extras and hands them to
 * UpdateManager.showUpdateView, whose result goes to the stored callback. Back presses are
 * ignored, so the back key cannot dismiss the page.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.meltevia.integrate.callback.ResultCallBack;
import com.meltevia.integrate.manager.UpdateManager;
import com.meltevia.integrate.util.OrientationUtil;

import java.io.IOException;
import java.io.InputStream;

public class UpdateActivity extends Activity {

    /**
     * Static so the callback set in newInstance is still there when the new activity's onCreate
     * runs; each newInstance call replaces the previous one.
     */
    private static ResultCallBack<Void> callBack;

    public static void newInstance(Activity activity, Bundle bundle, ResultCallBack<Void> resultCallBack) {
        callBack = resultCallBack;
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrientationUtil.setOrientation(this);

        LinearLayout linearLayout  = new LinearLayout(this);
        linearLayout.setBackground(getbackground());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);

        Bundle extras = getIntent().getExtras();
        // Without extras the page shows only its background, no update view is built and the
        // callback is never invoked.
        if (extras == null){
            return;
        }
        // A missing type falls back to 1.
        int type = extras.getInt("type", 1);
        String updatePath = extras.getString("updatePath");
        String fileName = extras.getString("fileName");
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.showUpdateView(type, updatePath, fileName, data -> {
            // After the process was killed the system recreates this page without the callback.
            if (callBack != null) callBack.onResult(data);
        });
    }

    private Drawable getbackground() {
        // Stays null when the asset cannot be opened, and the layout then has no background.
        Drawable background=null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open("update_background.jpg");
            background=Drawable.createFromStream(is, "update_background.jpg");
            is.close();
        } catch (IOException e) {
            Log.e("INTEGRATESDK","未发现背景图片==="+e.getMessage());
        }
        return background;
    }

    @Override
    public void onBackPressed() {
    }
}
