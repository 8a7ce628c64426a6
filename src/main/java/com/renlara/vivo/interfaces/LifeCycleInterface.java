/*
 * Declares the Activity and Application callbacks that an implementation must handle. Only
 * onCreate receives the Activity, and the other activity callbacks take none, so an implementation
 * that needs the Activity later must keep the reference it gets in onCreate. Each application hook
 * receives the Application or its base Context.
 */
package com.renlara.vivo.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Road7 SDK 生命周期接口
 * 此接口屏蔽各个下游渠道接口的差异 进行统一封装
 * Road7 SDK 本身需要的回调 亦可在此接口进行声明
 */
public interface LifeCycleInterface {

    void activityOnConfigurationChanged(Configuration newConfig);

    void activityAttachBaseContext(Context baseContext);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onRestart();

    void onNewIntent(Intent intent);

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void applicationInit(Application application);

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Context base);

    void applicationOnConfigurationChanged(Configuration newConfig);

}
